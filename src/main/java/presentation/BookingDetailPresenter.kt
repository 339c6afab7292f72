/*
 * Drives a booking-detail view through its View interface. Lifecycle and user callbacks call load
 * or runCommand. Both show a spinner, run a BookingDetailApi call inside launchBackground, then
 * hand the result to perform, where the view is fetched again because it may have gone in the
 * meantime. A loaded booking is drawn by show, which also calls showTimes and showRating. Commands
 * such as cancel and rate report success through a callback given on each call. Errors from either
 * path reach the view as their message, or an empty string. The presenter keeps no booking state,
 * so every refresh refetches the booking and redraws it from the response.
 */
package presentation

import app.routes.MainRoutes
import dates.DayLabel
import dates.isSameDay
import formatters.CurrencyFormatter
import navigation.Route
import seat.code.emobility.api.booking.BookingDetailApi
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import time.TimeSpan
import ui.LifecycleView
import java.text.DateFormat
import java.util.Date

/**
 * The booking detail: loads the booking from the backend and shows its times, costs, discounts,
 * route and vehicle; a reserved booking can be edited or cancelled, a finished one rated.
 */
class BookingDetailPresenter(
    private val api: BookingDetailApi,
    private val currencyFormatter: CurrencyFormatter,
) : LifecyclePresenter<BookingDetailPresenter.View>() {

    /**
     * The presenter reads only bookingId and isFinishedBooking from the view. Every other member
     * is a command that load, show or the click handlers send.
     */
    interface View : LifecycleView {
        val bookingId: String
        val isFinishedBooking: Boolean
        fun enableLayoutTransitions()
        fun disableLayoutTransitions()
        fun showCancelDialog(id: String)
        fun showTotalCost(totalAmountWithCurrency: String)
        fun showPassengers(passengerCount: Int)
        fun showVehicleImage(value: String)
        fun showBalanceRedeemed(redeemedBalanceWithCurrency: String)
        fun showLoading()
        fun hideLoading()
        fun showEditBooking()
        fun hideEditBooking()
        fun showBookingRatingText()
        fun hideBookingRatingText()
        fun showBookingRatingView()
        fun hideBookingRatingView()
        fun showRatingDescription()
        fun hideRatingDescription()
        fun showRatingControls()
        fun hideRatingControls()
        fun showVehicleData()
        fun hideVehicleData()
        fun showMap(mapUrl: String)
        fun showCancelButton()
        fun hideCancelButton()
        fun showDefaultTimeTo()
        fun showError(error: String)
        fun enableRatingInput()
        fun disableRatingInput()
        /**
         * Receives a route builder; onBackPressed passes MainRoutes.mainRoute.
         */
        fun navigate(command: (String) -> Route)
        fun setRating(rating: Int)
        fun resetRating()
        fun showCancelLabel()
        fun showCancelLabelAlt()
        fun showOrigin(origin: String)
        /**
         * Called only after a successful cancel, with RESULT_UPDATED.
         */
        fun finishWithResult(resultCode: Int)
        fun close()
        fun showReference(reference: String)
        fun openEditBooking(bookingId: String)
        fun showUsedTimeCost(activeCostAmountWithCurrency: String)
        fun showPauseCost(pauseCostAmountWithCurrency: String)
        fun showUsedTime(activeTime: TimeSpan)
        fun showPausedTime(pauseTime: TimeSpan)
        fun showTotalTime(totalTime: TimeSpan)
        fun showDestination(destination: String)
        fun showPassDiscount(passDiscount: String)
        fun showTimeTo(timeTo: String)
        fun showRatingMessage(score: Int)
        fun showTimeFrom(timeFrom: String)
        /**
         * The presenter passes the reservation end here as a formatted date. The second argument
         * is null when there is no end or when the end falls on the start's day.
         */
        fun showStartDate(startDate: String, startTime: String?)
        fun showActiveTime(todayYesterday: DayLabel, activeTime: String)
        fun showVoucherDiscount(voucherDiscount: String)
        fun showVehicleLicencePlate(vehicleLicencePlate: String)
        fun showProgress()
        fun hideProgress()
    }

    /**
     * Loads on every ready call, not only the first, so returning to the screen refetches the
     * booking.
     */
    override fun onViewReady(firstTime: Boolean) = load()

    /**
     * Runs load again with whatever booking id the view holds at that moment.
     */
    fun onBookingUpdated() = load()

    fun onErrorRetry() = load()

    /**
     * Edits the booking whose id the view holds, not one passed in.
     */
    fun onEditClicked() {
        getView()?.let { it.openEditBooking(it.bookingId) }
    }

    /**
     * Only asks for confirmation; the cancel request is sent from onCancelDialogConfirmed.
     */
    fun onCancelClicked(bookingId: String) {
        getView()?.showCancelDialog(bookingId)
    }

    /** A cancelled booking closes the screen with result 111, so the caller refreshes. */
    fun onCancelDialogConfirmed(bookingId: String) = runCommand({ api.cancelBooking(bookingId) }) { it.finishWithResult(RESULT_UPDATED) }

    /** Only the user's own taps pick a score; setting or resetting the bar does not. */
    fun onRatingChanged(rating: Int, fromUser: Boolean) {
        // Without a view the change is dropped.
        val view = getView() ?: return
        if (!fromUser) return
        // A tapped score replaces the description with its message and brings up the submit and
        // cancel controls.
        view.showRatingMessage(rating)
        view.hideRatingDescription()
        view.showRatingControls()
    }

    fun onSubmitRating(bookingId: String, rating: Int) {
        // Scores out of range, such as 0 after the bar is reset, send no request. On success the
        // bar is locked and the controls are hidden, so the view no longer offers sending the
        // score again.
        if (rating !in 1..5) return
        runCommand({ api.rateBooking(bookingId, rating) }) {
            it.disableRatingInput()
            it.hideRatingControls()
        }
    }

    fun onCancelRatingClicked() {
        val view = getView() ?: return
        // Undoes a tap that was not sent: clears the bar, shows the message for score 0 and puts
        // the description back in place of the controls.
        view.resetRating()
        view.showRatingMessage(0)
        view.hideRatingControls()
        view.showRatingDescription()
    }

    /**
     * Handled the same way as the system back press.
     */
    fun onBackClicked() = onBackPressed()

    /** A booking that has just finished leads back to the map; otherwise the screen closes. */
    fun onBackPressed() {
        val view = getView() ?: return
        // close runs in both cases; for a finished booking it runs after the navigation.
        if (view.isFinishedBooking) view.navigate(MainRoutes.mainRoute)
        view.close()
    }

    private fun load() {
        // With no view there is nothing to load. The id is read here, before the work moves to the
        // background.
        val view = getView() ?: return
        val bookingId = view.bookingId
        // Transitions stay off during the spinner and the first draw. They come back only after a
        // successful render, so a failed load leaves them off.
        view.disableLayoutTransitions()
        view.showLoading()
        launchBackground {
            val result = api.getBooking(bookingId)
            perform {
                // The view is looked up again because it may have detached while the request ran;
                // in that case the result is dropped.
                val current = getView() ?: return@perform
                current.hideLoading()
                // A failure shows its message, or an empty string when the error has none.
                result.fold({ current.showError(it.message.orEmpty()) }) {
                    show(current, it)
                    current.enableLayoutTransitions()
                }
            }
        }
    }

    /**
     * Shared by cancel and rating: it shows progress around a background call and shows errors the
     * same way load does. onDone runs with the current view only on success.
     */
    private fun <T> runCommand(command: () -> arrow.core.Either<Throwable, T>, onDone: (View) -> Unit) {
        getView()?.showProgress()
        launchBackground {
            val result = command()
            perform {
                val view = getView() ?: return@perform
                view.hideProgress()
                result.fold({ view.showError(it.message.orEmpty()) }) { onDone(view) }
            }
        }
    }

    private fun show(view: View, booking: BookingWithVehicleStationCostAndFieldsApiModel) {
        view.showReference(booking.referenceId)
        // Cost lines need the cost model. Each amount is formatted with that model's currency and
        // is shown only when present.
        booking.costApiModel?.let { cost ->
            fun money(amount: Double) = currencyFormatter.format(amount, cost.currency)
            cost.totalAmount?.let { view.showTotalCost(money(it)) }
            cost.activeAmount?.let { view.showUsedTimeCost(money(it)) }
            // A pause cost of zero or less is not shown.
            cost.pauseAmount?.takeIf { it > 0 }?.let { view.showPauseCost(money(it)) }
            cost.balanceRedeemed?.let { view.showBalanceRedeemed(money(it)) }
            // Discounts are negated before formatting so they read as deductions; for example, a
            // pass discount of 2.5 is formatted as -2.5.
            cost.passDiscount?.let { view.showPassDiscount(money(-it)) }
            cost.voucherDiscount?.let { view.showVoucherDiscount(money(-it)) }
        }
        booking.passengers?.let(view::showPassengers)
        booking.station?.name?.let(view::showOrigin)
        booking.destinationStation?.name?.let(view::showDestination)
        // The licence plate decides whether the vehicle section is shown; the image is shown only
        // inside that section.
        val plate = booking.vehicle?.licensePlate
        if (plate != null) {
            view.showVehicleData()
            view.showVehicleLicencePlate(plate)
            booking.vehicle.imageUrl?.let(view::showVehicleImage)
        } else {
            view.hideVehicleData()
        }
        showTimes(view, booking)
        // Only a reserved booking can be cancelled or edited, so both buttons follow that one
        // status.
        val reserved = booking.status == BookingStatusApiModel.RESERVED
        if (reserved) view.showCancelButton() else view.hideCancelButton()
        if (reserved) view.showEditBooking() else view.hideEditBooking()
        // The two cancellation statuses get different labels; other statuses add no label.
        when (booking.status) {
            BookingStatusApiModel.CANCELLED -> view.showCancelLabel()
            BookingStatusApiModel.CANCELLED_BY_SERVICE -> view.showCancelLabelAlt()
            else -> Unit
        }
        showRating(view, booking)
    }

    /** A booking still ahead shows its reserved window; one that has started, when it did and for how long. */
    private fun showTimes(view: View, booking: BookingWithVehicleStationCostAndFieldsApiModel) {
        // activatedOn picks the branch: null means the booking has not started yet.
        val start = booking.activatedOn
        if (start == null) {
            // Without a reservation start, the creation time is used as the start.
            val from = booking.reservationStart ?: booking.createdOn
            val to = booking.reservationEnd
            // For example, a reservation from 10:00 to 12:00 on one day passes null as the second
            // argument, while one that ends the next day passes the end date.
            view.showStartDate(date(from), to?.takeUnless { isSameDay(from, it) }?.let(::date))
            view.showTimeFrom(time(from))
            // With no end, the view shows its default text for the end time.
            if (to != null) view.showTimeTo(time(to)) else view.showDefaultTimeTo()
            return
        }
        val end = booking.finishedOn
        // A finished booking shows its start and end times joined by " - "; a booking still active
        // shows only its start.
        view.showActiveTime(DayLabel.of(start), if (end != null) "${time(start)} - ${time(end)}" else time(start))
        view.showUsedTime(TimeSpan.ofSeconds(booking.durationSeconds))
        if (booking.durationPauseSeconds > 0) view.showPausedTime(TimeSpan.ofSeconds(booking.durationPauseSeconds))
        // The total counts active and paused time together; for example, 1200 s active and 300 s
        // paused give 1500 s.
        view.showTotalTime(TimeSpan.ofSeconds(booking.durationSeconds + booking.durationPauseSeconds))
    }

    /** Only a finished booking is rated; once rated, its score stays shown and fixed. */
    private fun showRating(view: View, booking: BookingWithVehicleStationCostAndFieldsApiModel) {
        // A booking that is not finished hides the whole rating section and returns.
        if (booking.status != BookingStatusApiModel.FINISHED) return view.hideBookingRatingView()
        view.showBookingRatingView()
        // The controls start hidden in both cases and appear only after the user taps a score.
        view.hideRatingControls()
        val rating = booking.bookingRating?.rating
        if (rating != null) {
            view.setRating(rating)
            view.showRatingMessage(rating)
            view.disableRatingInput()
            view.hideRatingDescription()
        } else {
            // An unrated booking gets a cleared, enabled bar with the description as its prompt.
            view.resetRating()
            view.hideBookingRatingText()
            view.enableRatingInput()
            view.showRatingDescription()
        }
    }

    /**
     * Both formatters follow the device's default locale, and a new formatter is built on each
     * call.
     */
    private fun date(date: Date) = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

    private fun time(date: Date) = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)

    companion object {
        const val RESULT_UPDATED = 111
    }
}
