/*
 * Shows one booking's details as a passive view driven by BookingDetailPresenter: initPresenter
 * attaches this fragment, and the presenter then calls the show, hide and set methods to fill the
 * bindings and toggle visibility. User input flows the other way, through throttled click
 * listeners, rating bar changes, back presses and the edit-screen result, each of which calls a
 * presenter method. The booking id and finished flag live in fragment arguments that create writes
 * and the getters read on every access. Navigation and the progress overlay go through injected
 * collaborators, and the cancel dialog through the child fragment manager.
 */
package seat.code.emobility.booking.detail.view

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.activity.result.ActivityResult
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import base.BindingFragment as BaseFragment
import bindings.BookingDetailBinding
import navigation.Route as CommandResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartForResultContract
import dates.DayLabel
import dialog.InfoDialog as ConfirmDialog
import common.gone
import android.content.Intent
import android.net.Uri
import common.invisible
import common.putArgs
import common.fragmentTag as tagOf
import common.visible
import app.di3.getDi
import coil.load
import coil.transform.RoundedCornersTransformation
import navigation.Navigator
import org.kodein.di.instance
import presentation.BookingDetailPresenter
import seat.code.emobility.core.view.loading.Loading
import resources.Colors
import resources.Dimens
import resources.LayoutRes
import resources.Res
import resources.Strings
import backpress.BackHandler as Closable
import time.TimeSpan
import uiextensions.closeFragment as closeDialogs
import ui.showError
import java.util.Locale

public class BookingDetailFragment :
    BaseFragment<BookingDetailBinding>(LayoutRes.bookingDetail), BookingDetailPresenter.View, Closable {

    companion object {

        /**
         * The argument keys must match the ones bookingId and isFinishedBooking read back.
         */
        fun create(bookingId: String, isFinishedBooking: Boolean): BookingDetailFragment =
            BookingDetailFragment().putArgs("extra:bookingId" to bookingId, "extra:isFinishedBooking" to isFinishedBooking)
    }

    /**
     * Kodein `by instance()` delegates are lazy, so each dependency is resolved on first access
     * rather than at construction.
     */
    private val presenter: BookingDetailPresenter by getDi().instance()
    private val loading: Loading by getDi().instance()
    /**
     * Takes the current context, which may be null, and a command lambda. The navigate override
     * forwards both to it.
     */
    private val navigate: (Context?, (String) -> CommandResult) -> Unit by getDi().instance()

    /**
     * Assigned only by disableLayoutTransitions, with whatever transition contentLayout held
     * before it was replaced.
     */
    private lateinit var savedLayoutTransition: LayoutTransition

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Registering later, for example in a click handler,
     * would throw.
     */
    private val editBookingLauncher = registerForActivityResult(StartForResultContract()) { result -> onEditResult(result) }

    /**
     * Re-reads the arguments on every access and throws IllegalArgumentException with this message
     * if the id was never put.
     */
    override val bookingId: String get() = requireNotNull(arguments?.getString("extra:bookingId")) { "The booking id argument must not be null." }

    /**
     * getBoolean already defaults to false for a missing key, so the elvis only covers a null
     * arguments bundle.
     */
    override val isFinishedBooking: Boolean get() = arguments?.getBoolean("extra:isFinishedBooking") ?: false

    /**
     * Any result code other than 222, including a cancelled edit, is ignored. On 222 the hosting
     * activity's result becomes 111 and the presenter reloads the booking.
     */
    private fun onEditResult(result: ActivityResult) {
        if (result.resultCode != 222) return
        activity?.setResult(111)
        presenter.onBookingUpdated()
    }

    private fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        // The float rating is truncated, so 3.5 becomes 3. fromUser is forwarded because setRating
        // and resetRating also fire this listener, with fromUser false.
        presenter.onRatingChanged(rating.toInt(), fromUser)
    }

    // Ignores repeated clicks within one second.
    private inline fun View.setOnThrottledClickListener(crossinline action: () -> Unit) {
        // Each call captures its own lastClickTime, so throttling is per view, not shared across
        // buttons. Starting at 0 lets the first click through once the device has been up for more
        // than a second.
        var lastClickTime = 0L
        setOnClickListener {
            // Ignored clicks do not move the window. Example: clicks at 5000, 5800 and 6001 ms
            // run, are dropped and run, because 5800−5000=800 and 6001−5000=1001.
            if (SystemClock.elapsedRealtime() - lastClickTime > 1000L) {
                lastClickTime = SystemClock.elapsedRealtime()
                action()
            }
        }
    }

    /**
     * Title case is applied only to a lowercase char; any other char is returned unchanged as a
     * one-char string.
     */
    private fun Char.capitalizeCharIfLowercase(): String =
        (if (isLowerCase()) titlecase(Locale.getDefault()) else this.toString())

    /**
     * Only the first char can change and the rest is kept as is. An empty string comes back
     * unchanged, which avoids indexing [0].
     */
    private fun String.capitalizeFirst(): String =
        if (isNotEmpty()) this[0].capitalizeCharIfLowercase() + substring(1) else this

    /**
     * Hours are printed whenever days are, even when zero, so 1 day 0 h 3 min gives all three
     * parts, while 0 days 0 h 5 min gives only the minutes part. Each part comes from a format
     * string taking the number, and the parts are joined with single spaces.
     */
    private fun TimeSpan.formatedTime(): String {
        val daysDisplay = if (days > 0) "${getString(Strings.daysShort, days.toString())} " else ""
        val hoursDisplay = if (days > 0 || hours > 0) "${getString(Strings.hoursShort, hours.toString())} " else ""
        val minutesDisplay = getString(Strings.minutesShort, minutes.toString())
        return "$daysDisplay$hoursDisplay$minutesDisplay"
    }

    private fun getBackIconResId() =
        if (isFinishedBooking) Res.backIconFinished else Res.backIcon

    private fun showRatingText(@StringRes text: Int) {
        binding.bookingRatingText.apply {
            setText(text)
            visible()
        }
    }

    override fun enableLayoutTransitions() {
        // A fresh LayoutTransition is installed rather than the saved one, with all five change
        // types on.
        binding.contentLayout.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.APPEARING)
            enableTransitionType(LayoutTransition.CHANGE_APPEARING)
            enableTransitionType(LayoutTransition.DISAPPEARING)
            enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    override fun disableLayoutTransitions() {
        savedLayoutTransition = binding.contentLayout.layoutTransition
        binding.contentLayout.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.APPEARING)
            disableTransitionType(LayoutTransition.CHANGE_APPEARING)
            disableTransitionType(LayoutTransition.DISAPPEARING)
            disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
            disableTransitionType(LayoutTransition.CHANGING)
        }
    }

    override fun showCancelDialog(id: String) {
        // childFragmentManager throws when the fragment is not attached, so a call that arrives
        // after detachment is dropped.
        if (!isAdded) return
        val tag = ConfirmDialog::class.tagOf()
        childFragmentManager.beginTransaction().run {
            val dialog = ConfirmDialog.newInstance(
                icon = Res.cancelDialogIcon,
                background = Colors.cancelDialog,
                title = getString(Strings.cancelDialogTitle),
                buttonText = getString(Strings.confirmationPrimaryButton),
                secondaryButton = getString(Strings.confirmationSecondaryButton),
                buttonsOrientation = ConfirmDialog.ButtonsOrientation.VERTICAL,
                onButtonClicked = { presenter.onCancelDialogConfirmed(id) }
            )
            add(dialog, tag)
            commit()
        }
    }

    override fun showTotalCost(totalAmountWithCurrency: String) {
        // The also block runs first, so totalCostData becomes visible before the text is assigned.
        // Several show methods below follow the same pattern.
        binding.tagView.text = totalAmountWithCurrency.also { binding.totalCostData.visible() }
    }

    override fun showPassengers(passengerCount: Int) {
        // The passenger count is written as plain digits into oldPriceView.
        binding.oldPriceView.text = passengerCount.toString().also { binding.passengersData.visible() }
    }

    override fun showVehicleImage(value: String) {
        binding.vehicleImage.load(value) { placeholder(Res.vehiclePlaceholder) }
    }

    override fun showBalanceRedeemed(redeemedBalanceWithCurrency: String) {
        binding.balanceRedeemedAmount.text = redeemedBalanceWithCurrency.also {
            binding.balanceRedeemedTitle.visible()
            binding.balanceRedeemedAmount.visible()
        }
    }

    override fun showLoading() = with(binding) {
        // invisible, not gone, so the scroll view keeps its space while the shimmer overlays it.
        // hideLoading reverses these steps and stops the animation last.
        scrollView.invisible()
        shimmerLayout.shimmerFrame.startShimmer()
        shimmerLayout.root.visible()
    }

    override fun hideLoading() = with(binding) {
        scrollView.visible()
        shimmerLayout.root.invisible()
        shimmerLayout.shimmerFrame.stopShimmer()
    }

    override fun showEditBooking() {
        binding.editBooking.visible()
    }

    override fun showBookingRatingText() {
        binding.bookingRatingText.visible()
    }

    override fun hideBookingRatingView() {
        binding.bookingRatingView.gone()
    }

    override fun showRatingDescription() {
        binding.bookingRatingDescription.visible()
    }

    override fun showRatingControls() {
        binding.ratingViewControls.visible()
    }

    override fun showVehicleData() {
        binding.vehicleData.visible()
    }

    override fun showMap(mapUrl: String) {
        val radius = resources.getDimension(Dimens.mapHeight)
        // The radius is truncated to whole pixels, so a 120.5 px dimension gives 120.0.
        binding.mapPicture.load(mapUrl) { placeholder(Res.mapPlaceholder); transformations(RoundedCornersTransformation(radius.toInt().toFloat())) }
    }

    override fun hideEditBooking() {
        binding.editBooking.gone()
    }

    override fun hideRatingDescription() {
        binding.bookingRatingDescription.gone()
    }

    override fun showCancelButton() {
        binding.cancelButton.visible()
    }

    override fun showDefaultTimeTo() {
        binding.timeToView.text = getString(Strings.to)
    }

    override fun showError(error: String) {
        // Retrying from the error UI goes back to the presenter.
        showError(error, false) { presenter.onErrorRetry() }
    }

    override fun hideRatingControls() {
        binding.ratingViewControls.gone()
    }

    override fun disableRatingInput() {
        // Indicator mode makes the bar display-only. enableRatingInput restores touch input.
        binding.ratingBar.setIsIndicator(true)
    }

    override fun hideVehicleData() {
        binding.vehicleData.gone()
    }

    override fun enableRatingInput() {
        binding.ratingBar.setIsIndicator(false)
    }

    override fun navigate(command: (String) -> CommandResult) {
        // The property of function type shares this method's name; the explicit invoke calls the
        // injected property, not this override.
        navigate.invoke(context, command)
    }

    override fun setRating(rating: Int) {
        binding.ratingBar.rating = rating.toFloat()
    }

    override fun showCancelLabel() {
        binding.genreView.setText(Strings.cancelLabel)
    }

    override fun showOrigin(origin: String) {
        binding.likesView.text = origin.also { binding.originData.visible() }
    }

    override fun finishWithResult(resultCode: Int) {
        // Does nothing when the fragment is detached and activity is null.
        activity?.run {
            setResult(resultCode)
            finish()
        }
    }

    override fun close() {
        closeDialogs()
    }

    @SuppressLint("SetTextI18n")
    override fun showReference(reference: String) {
        // The reference is shown with a leading '#', so AB12 becomes #AB12.
        binding.descriptionView.text = "#$reference"
    }

    override fun showCancelLabelAlt() {
        binding.genreView.setText(Strings.cancelLabelAlt)
    }

    override fun hideCancelButton() {
        binding.cancelButton.gone()
    }

    override fun openEditBooking(bookingId: String) {
        // Nothing is launched while the fragment is detached and context is null. No screen of this
        // program edits a booking: its route is started, for the result it sends back.
        context?.let { Intent(Intent.ACTION_VIEW, Uri.parse("${Navigator.SCHEME}://edit-booking")) }?.let { intent ->
            intent.putExtra("extra:bookingId", bookingId)
            editBookingLauncher.launch(intent)
        }
    }

    override fun resetRating() {
        binding.ratingBar.rating = 0f
    }

    override fun showUsedTimeCost(activeCostAmountWithCurrency: String) {
        binding.usedTimeCost.text = activeCostAmountWithCurrency.also { binding.usedTimeCost.visible() }
    }

    override fun showPauseCost(pauseCostAmountWithCurrency: String) {
        binding.pausedTimeCost.text = pauseCostAmountWithCurrency.also { binding.pausedTimeCost.visible() }
    }

    @SuppressLint("SetTextI18n")
    override fun showUsedTime(activeTime: TimeSpan) {
        binding.usedTime.text = "${activeTime.formatedTime()} ${getString(Strings.used)}".also { binding.usedTime.visible() }
    }

    @SuppressLint("SetTextI18n")
    override fun showPausedTime(pauseTime: TimeSpan) {
        binding.pausedTime.text = "${pauseTime.formatedTime()} ${getString(Strings.paused)}".also { binding.pausedTime.visible() }
    }

    override fun showTotalTime(totalTime: TimeSpan) {
        binding.languageView.text = totalTime.formatedTime()
    }

    override fun showDestination(destination: String) {
        binding.isbnView.text = destination.also { binding.destinationData.visible() }
    }

    override fun showPassDiscount(passDiscount: String) = with(binding) {
        passAppliedDiscount.text = passDiscount
        passApplied.visible()
        passAppliedDiscount.visible()
    }

    override fun showTimeTo(timeTo: String) {
        binding.timeToView.text = timeTo
    }

    override fun showRatingMessage(score: Int) {
        // Only scores 1 to 5 have messages. Anything else, such as 0 after resetRating, clears the
        // text and collapses the view.
        when (score) {
            1 -> showRatingText(Strings.ratingText1)
            2 -> showRatingText(Strings.ratingText2)
            3 -> showRatingText(Strings.ratingText3)
            4 -> showRatingText(Strings.ratingText4)
            5 -> showRatingText(Strings.ratingText5)
            else -> binding.bookingRatingText.apply {
                text = ""
                gone()
            }
        }
    }

    override fun showTimeFrom(timeFrom: String) {
        binding.reviewsView.text = timeFrom
    }

    override fun hideBookingRatingText() {
        binding.bookingRatingText.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showStartDate(startDate: String, startTime: String?) {
        // With a null startTime only the date is shown. Otherwise the date, the localized "to"
        // word and the time are joined with single spaces. showActiveTime writes the same view, so
        // the later call wins.
        binding.pagesView.text = buildString {
            append(startDate)
            startTime?.let { append(" ").append(getString(Strings.to)).append(" ").append(startTime) }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showActiveTime(todayYesterday: DayLabel, activeTime: String) {
        // TODAY and YESTERDAY prefix a capitalized headline followed by ", ". OTHER leaves
        // activeTime on its own.
        val dateLabel = when (todayYesterday) {
            DayLabel.TODAY -> "${getString(Strings.todayHeadline).capitalizeFirst()}, "
            DayLabel.YESTERDAY -> "${getString(Strings.yesterdayHeadline).capitalizeFirst()}, "
            DayLabel.OTHER -> ""
        }
        binding.pagesView.text = dateLabel + activeTime
    }

    override fun showVoucherDiscount(voucherDiscount: String) {
        binding.voucherAppliedDiscount.text = voucherDiscount.also {
            binding.voucherApplied.visible()
            binding.voucherAppliedDiscount.visible()
        }
    }

    override fun showBookingRatingView() {
        binding.bookingRatingView.visible()
    }

    override fun showVehicleLicencePlate(vehicleLicencePlate: String) {
        binding.stockView.text = vehicleLicencePlate
    }

    override fun setupClickListeners() = with(binding) {
        // The back icon depends on the finished flag, which is read once here.
        back.setImageDrawable(ContextCompat.getDrawable(back.context, getBackIconResId()))
        back.setOnThrottledClickListener { presenter.onBackClicked() }
        editBooking.setOnThrottledClickListener { presenter.onEditClicked() }
        // bookingId is read from the arguments at click time, and the submitted rating is the
        // bar's current value truncated to an int.
        cancelButton.setOnThrottledClickListener { presenter.onCancelClicked(bookingId) }
        submitRating.setOnThrottledClickListener { presenter.onSubmitRating(bookingId, ratingBar.rating.toInt()) }
        cancelRating.setOnThrottledClickListener { presenter.onCancelRatingClicked() }
        ratingBar.setOnRatingBarChangeListener { bar, rating, fromUser -> onRatingChanged(bar, rating, fromUser) }
    }

    override fun initPresenter(state: Bundle?) =
        presenter.attachView(this, firstTime = state == null)

    override fun handleBack(): Boolean {
        presenter.onBackPressed()
        // Always reports the back press as handled; whether to close is left to the presenter.
        return true
    }

    override fun showProgress() {
        // This is the injected overlay, separate from the shimmer that showLoading drives.
        loading.show(this)
    }

    override fun hideProgress() {
        loading.hide(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookingDetailBinding =
        BookingDetailBinding.inflate(inflater, container, false)
}
