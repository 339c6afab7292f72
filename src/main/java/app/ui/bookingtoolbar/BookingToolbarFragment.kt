/*
 * Shows a booking toolbar as the passive view of BookingToolbarPresenter: the presenter comes from
 * dependency injection, is attached in initPresenter, and then drives the toolbar through the view
 * methods here: visibility, time counter or reservation dates, paused or running colors, and the
 * options popup. Clicks on the toolbar, the two buttons and the menu items are forwarded to the
 * presenter, which may answer by calling one of these methods. The menu button reaches the outside
 * only through notifyMenuButtonClicked and the callback given to create. Booking detail is opened
 * for a result, and a result code of 111 is reported back to the presenter as a booking update.
 */
package app.ui.bookingtoolbar

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import base.BindingFragment as BaseBindingFragment
import app.config.AppConfig
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResultContract
import databinding.BookingToolbarBinding
import common.createIntent
import common.gone
import common.invisible
import common.visible
import app.di3.getDi
import org.kodein.di.instance
import presentation.BookingToolbarPresenter
import resources.R
import seat.code.emobility.booking.detail.view.BookingDetailActivity
import common.setTintResource
import common.noOp as fallback
import uikit.fadeOut as hideAnimated
import uikit.fadeIn as showAnimated

class BookingToolbarFragment : BaseBindingFragment<BookingToolbarBinding>(R.layout.fragment_booking_toolbar),
    BookingToolbarPresenter.BookingToolbarView {
    /**
     * Resolved through the injection delegate on first access, so view callbacks and the click
     * listeners all reach the same presenter instance.
     */
    private val presenter: BookingToolbarPresenter by getDi().instance()

    /**
     * Set only by create and not stored in the fragment's arguments; while it is null,
     * notifyMenuButtonClicked does nothing.
     */
    private var menuButtonListener: (() -> Unit)? = null

    private var optionsMenu: PopupMenu? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; registering later, for example inside openBookingDetail, would throw.
     */
    private val menuResultLauncher = registerForActivityResult(StartForResultContract()) { result ->
        if (result.resultCode == 111) presenter.onBookingUpdated()
    }

    override fun initPresenter(bundle: Bundle?) {
        // The flag is true on a fresh start and false when the fragment is rebuilt from saved
        // state.
        presenter.attachView(this, bundle == null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookingToolbarBinding {
        return BookingToolbarBinding.inflate(inflater, container, false)
    }

    override fun setupClickListeners() {
        binding.run {
            // Each button gets its own listener instance, so each keeps a separate one-second
            // click window.
            mapMenuButton.setOnClickListener(MapMenuClickListener(this@BookingToolbarFragment))
            optionsButton.setOnClickListener(OptionsClickListener(this@BookingToolbarFragment))
            bookingToolbar.setOnClickListener { presenter.onToolbarClicked() }
        }
    }

    override fun notifyMenuButtonClicked() {
        menuButtonListener?.invoke()
    }

    override fun openBookingDetail(bookingId: String) {
        context?.let { context ->
            createIntent(context, BookingDetailActivity::class.java)?.apply {
                putExtra("extra:bookingId", bookingId)
                menuResultLauncher.launch(this)
            }
        }
    }

    override fun showBookingToolbar() {
        binding.run {
            // Only a GONE toolbar is faded in; a VISIBLE or INVISIBLE one is switched to VISIBLE
            // at once with no animation.
            if (bookingToolbar.visibility == View.GONE) {
                bookingToolbar.showAnimated()
            } else {
                bookingToolbar.visibility = View.VISIBLE
            }
        }
    }

    override fun hideBookingToolbar() {
        binding.bookingToolbar.hideAnimated()
    }

    override fun showOptionsButton() {
        binding.optionsButton.visible()
    }

    override fun hideOptionsButton() {
        binding.optionsButton.gone()
    }

    override fun showRestrictedMenu() {
        context?.let {
            // The restricted menu resource is picked from a feature flag; both branches share the
            // listener below, so both can deliver support and profile clicks.
            optionsMenu = if (AppConfig.features().isNonDeveloper) {
                inflateOptionsMenu(it, R.menu.menu_booking_restricted_non_developer)
            } else {
                inflateOptionsMenu(it, R.menu.menu_booking_restricted)
            }

            optionsMenu?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.support -> presenter.onSupportClicked()

                    R.id.profile -> presenter.onProfileClicked()

                    else -> {
                        fallback()
                    }
                }
                // Returning true marks every item as handled, including ids that reach the
                // fallback branch.
                true
            }

            optionsMenu?.show()
        }
    }

    override fun showDefaultMenu() {
        context?.let {
            optionsMenu = inflateOptionsMenu(it, R.menu.menu_booking_default)

            optionsMenu?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.profile -> presenter.onProfileClicked()

                    else -> {
                        fallback()
                    }
                }
                true
            }

            optionsMenu?.show()
        }
    }

    private fun inflateOptionsMenu(context: Context, menuRes: Int): PopupMenu {
        // The popup is anchored to the options button and uses a themed context so its styling
        // comes from the PopupMenu style.
        return PopupMenu(ContextThemeWrapper(context, R.style.PopupMenu), binding.optionsButton, Gravity.BOTTOM)
            .apply {
                // The field is set here as well as by the caller, so dismissOptionsMenu can always
                // reach the newest popup.
                optionsMenu = this
                menuInflater.inflate(menuRes, menu)
            }
    }

    override fun dismissOptionsMenu() {
        optionsMenu?.dismiss()
    }

    override fun showReservationDates(reservationDates: String) {
        binding.run {
            timeCounterValue.text = reservationDates
            timeCounterLabel.text = getString(R.string.booking_toolbar_reservation)
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // switching back to the time counter.
            toolbarTimeCounterIcon.invisible()
        }
    }

    override fun showTimeCounter(time: String) {
        binding.run {
            timeCounterValue.text = time
            timeCounterLabel.text = getString(R.string.booking_toolbar_time_counter)
            toolbarTimeCounterIcon.visible()
        }
    }

    override fun showPausedState() {
        // Paused and running swap the same two colors. When paused, icons and text use the paused
        // color on the default background; when running, the default color is used on the paused
        // background.
        applyToolbarColors(R.color.external_booking_text_paused, R.color.external_booking_text_default)
        binding.pausedBanner.showAnimated()
    }

    override fun showRunningState() {
        applyToolbarColors(R.color.external_booking_text_default, R.color.external_booking_text_paused)
        binding.pausedBanner.hideAnimated()
    }

    /**
     * Icon tints and the background take resource ids directly. Text colors need a resolved int,
     * so without a context the labels keep their old color while tints and background still
     * change.
     */
    private fun applyToolbarColors(textColorRes: Int, backgroundColorRes: Int): Context? =
        with(binding) {
            mapMenuButton.setTintResource(textColorRes)
            toolbarTimeCounterIcon.setTintResource(textColorRes)
            toolbarBackground.setBackgroundResource(backgroundColorRes)

            context?.also { context ->
                val textColorInt = ContextCompat.getColor(context, textColorRes)

                timeCounterLabel.setTextColor(textColorInt)
                timeCounterValue.setTextColor(textColorInt)
            }
        }

    // Ignores clicks that come within INTERVAL milliseconds of the last handled one.
    private class OptionsClickListener(private val fragment: BookingToolbarFragment) :
        View.OnClickListener {
        /**
         * Starts at zero, so the first click passes as long as more than a second has passed since
         * boot.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // The comparison is strict. With a last handled click at 5000 ms, a click at 5800 or
            // 6000 is ignored and one at 6001 is handled. The stored time is the moment of
            // handling, not of the ignored clicks.
            if (SystemClock.elapsedRealtime() - lastClickTime > INTERVAL) {
                lastClickTime = SystemClock.elapsedRealtime()
                fragment.presenter.onOptionsClicked()
            }
        }

        companion object {
            /**
             * One second, in the same milliseconds as elapsedRealtime.
             */
            private const val INTERVAL = 1 * 1000
        }
    }

    // Ignores clicks that come within INTERVAL milliseconds of the last handled one.
    private class MapMenuClickListener(private val fragment: BookingToolbarFragment) :
        View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime > INTERVAL) {
                lastClickTime = SystemClock.elapsedRealtime()
                fragment.presenter.onMapMenuClicked()
            }
        }

        companion object {
            private const val INTERVAL = 1 * 1000
        }
    }

    companion object {
        /**
         * Use this rather than the constructor, because only this path wires the menu button
         * callback.
         */
        fun create(onMenuButtonClicked: () -> Unit): BookingToolbarFragment {
            return BookingToolbarFragment().apply {
                menuButtonListener = onMenuButtonClicked
            }
        }
    }
}
