/*
 * Shows the reservation countdown screen and serves as the passive view of
 * BookingReservationCountDownPresenter, which drives it by calling the override methods to change
 * the title, the countdown text, the container's visibility and the back-to-map button. The
 * presenter comes from the DI container and is attached in initPresenter. Button clicks and menu
 * picks go to the presenter, which answers with calls such as navigateBackToMap, and that call
 * hands control to the callback given to create. The expired dialog and the options popup sit in
 * lateinit fields, so each is checked with isInitialized before it is dismissed.
 */
package app.ui.countdown

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isGone
import androidx.core.view.isVisible
import base.BindingFragment
import booking.reservationcountdown.presentation.BookingReservationCountDownPresenter
import common.fragmentTag
import common.gone
import common.visible
import databinding.ReservationCountdownBinding
import dialog.InfoDialog as InfoDialogFragment
import app.di3.getDi as reservationCountDownDi
import org.kodein.di.instance
import reservationcountdown.R
import uikit.fadeIn
import uikit.fadeOut
import uikit.hideKeyboard

class ReservationCountDownFragment :
    BindingFragment<ReservationCountdownBinding>(R.layout.fragment_reservation_countdown),
    BookingReservationCountDownPresenter.View {

    /**
     * Resolved from the DI container through a property delegate rather than in a constructor.
     */
    private val presenter: BookingReservationCountDownPresenter by reservationCountDownDi().instance()
    /**
     * Set only by create; if the fragment is built any other way it stays null and
     * navigateBackToMap does nothing.
     */
    private var closeListener: (() -> Unit)? = null
    /**
     * Replaced on each showReservationExpired call; only the latest instance is dismissed by
     * showNotReadyDialog.
     */
    private lateinit var reservationExpiredDialog: InfoDialogFragment
    private lateinit var optionsMenu: PopupMenu

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReservationCountdownBinding =
        ReservationCountdownBinding.inflate(inflater, container, false)

    override fun initPresenter(savedInstanceState: Bundle?) {
        // The flag is true only on a fresh start with no saved state, so the presenter can tell a
        // first launch from a restore.
        presenter.attachView(this, savedInstanceState == null)
    }

    override fun showReservationExpired() {
        // childFragmentManager and getString need an attached fragment, so the dialog is not built
        // when this fragment is detached.
        if (isAdded) {
            val tag = InfoDialogFragment::class.fragmentTag()
            val transaction = childFragmentManager.beginTransaction()
            // The dialog cannot be cancelled, so its button is the only way out, and that button
            // reports to the presenter.
            reservationExpiredDialog = InfoDialogFragment.newInstance(
                icon = R.drawable.ic_reservation_expired,
                title = getString(R.string.reservation_expiration_dialog_title),
                subtitle = getString(R.string.reservation_expiration_dialog_subtitle),
                buttonText = getString(R.string.reservation_expiration_dialog_button),
                isCancelable = false,
                onButtonClicked = presenter::onDismissCancelledDialog
            )
            transaction.add(reservationExpiredDialog, tag)
            transaction.commit()
        }
    }

    override fun setupClickListeners() {
        with(binding) {
            // Each button ignores clicks that come within a second of the last accepted one.
            val mapMenuPresenter = presenter
            // This timestamp lives in the closure and goes back to 0 whenever setupClickListeners
            // runs again.
            var lastMapMenuClick = 0L
            mapMenuButton.setOnClickListener {
                // Example: a click at 5000 ms is accepted; one at 5800 ms is dropped because 800
                // is not over 1000; one at 6001 ms passes.
                if (SystemClock.elapsedRealtime() - lastMapMenuClick > 1000L) {
                    lastMapMenuClick = SystemClock.elapsedRealtime()
                    mapMenuPresenter.onBackToMap()
                }
            }
            val optionsPresenter = presenter
            var lastOptionsClick = 0L
            optionsButton.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastOptionsClick > 1000L) {
                    lastOptionsClick = SystemClock.elapsedRealtime()
                    optionsPresenter.onBookingDetails()
                }
            }
        }
    }

    override fun navigateBackToMap() {
        closeListener?.invoke()
    }

    override fun showPreparation() {
        binding.titleText.text = getString(R.string.reservation_preparation_title)
    }

    override fun hideLoading() {
        with(binding) {
            // Fading in only when hidden keeps repeated calls from animating a container that is
            // already shown.
            if (countdownContainer.isGone) {
                countdownContainer.fadeIn()
            }
        }
    }

    override fun showReservationReady(text: String) {
        binding.titleText.text = text
    }

    override fun hideDialog() {
        with(binding) {
            // Mirrors hideLoading: the fade-out runs only while the container is visible.
            if (countdownContainer.isVisible) {
                countdownContainer.fadeOut()
            }
        }
    }

    override fun updateCountdown(time: String) {
        binding.countdownText.text = getString(R.string.reservation_countdown_time, time)
    }

    override fun showCountdownFinished() {
        // The menu exists only after showBookingList has run at least once.
        if (::optionsMenu.isInitialized) {
            optionsMenu.dismiss()
        }
    }

    override fun hideBackToMapButton() {
        binding.mapMenuButton.gone()
    }

    override fun showBackToMapButton() {
        binding.mapMenuButton.visible()
    }

    override fun onDestroyView() {
        // Closes the expired dialog before the view goes; the dismissal tolerates a state that has
        // already been saved.
        showNotReadyDialog()
        super.onDestroyView()
    }

    override fun showNotReadyDialog() {
        if (::reservationExpiredDialog.isInitialized) {
            reservationExpiredDialog.dismissAllowingStateLoss()
        }
    }

    override fun showBookingList() {
        // Does nothing when detached; each call builds a new popup and replaces the field.
        context?.let {
            val wrapper = ContextThemeWrapper(it, R.style.OptionsPopupMenu)
            optionsMenu = PopupMenu(wrapper, binding.optionsButton, Gravity.BOTTOM)
            optionsMenu.menuInflater.inflate(R.menu.reservation_options, optionsMenu.menu)
            optionsMenu.setOnMenuItemClickListener(::onOptionsItemClicked)
            optionsMenu.show()
        }
    }

    /**
     * Returns true so every item counts as handled; any item other than stop_booking only hides
     * the keyboard.
     */
    private fun onOptionsItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.stop_booking -> presenter.onStopBooking()
            else -> hideKeyboard()
        }
        return true
    }

    companion object {
        fun create(onMenuButtonClicked: () -> Unit) = ReservationCountDownFragment().also {
            it.closeListener = onMenuButtonClicked
        }
    }
}
