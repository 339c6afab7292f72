/*
 * Follows the app's main state. Each emission decides whether a booking is shown and whether it
 * counts as running, and then the booking is fetched and drawn. The fields bookingId, running and
 * counter are shared by the state handler, the loader and the click handlers, and a fetched
 * booking is drawn only if its id is still the current one. A running booking with an activation
 * time gets a ticker job that rewrites the elapsed time on each tick; any other booking that is
 * drawn shows its reservation dates instead. Leaving the booking states clears the id, stops the
 * ticker and hides the toolbar.
 */
package presentation

import android.content.Context
import app.coroutines.infiniteTickerFlowWith
import app.routes.contactSupportRoute
import app.routes.profileRoute
import app.state.MainState
import app.usecase.MainStateFlowUseCase
import kotlinx.coroutines.Job
import navigation.Route
import seat.code.emobility.api.booking.BookingDetailApi
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import ui.LifecycleView
import java.text.DateFormat
import java.util.Date

/**
 * The toolbar over the map while a booking runs: a reserved booking shows its dates, one under way
 * counts the time since it started; paused and running get their own colours. Its menu leads to
 * support and the profile, and a tap opens the booking's detail.
 */
class BookingToolbarPresenter(
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val api: BookingDetailApi,
    private val navigate: (Context?, (String) -> Route) -> Unit,
) : LifecyclePresenter<BookingToolbarPresenter.BookingToolbarView>() {

    /**
     * Every member is a command that the presenter sends; it reads nothing back from the view.
     */
    interface BookingToolbarView : LifecycleView {
        fun notifyMenuButtonClicked()
        fun openBookingDetail(bookingId: String)
        fun showBookingToolbar()
        fun hideBookingToolbar()
        fun showOptionsButton()
        fun hideOptionsButton()
        fun showRestrictedMenu()
        fun showDefaultMenu()
        fun dismissOptionsMenu()
        fun showReservationDates(reservationDates: String)
        fun showTimeCounter(time: String)
        fun showPausedState()
        fun showRunningState()
    }

    /**
     * Id of the booking being shown, or null once the toolbar is hidden. load compares against it
     * so that stale responses are dropped.
     */
    private var bookingId: String? = null
    /**
     * Set from the kind of main state. It chooses between the elapsed-time counter and the
     * reservation dates, and decides which menu opens.
     */
    private var running = false
    /**
     * The ticker job. It is cancelled before each render and when the booking states end.
     */
    private var counter: Job? = null

    override fun onViewReady(firstTime: Boolean) {
        // Each emission is passed through perform before onMainState handles it.
        launchBackground { mainStateFlowUseCase.getMainStateFlow().collect { perform { onMainState(it) } } }
    }

    private fun onMainState(state: MainState) {
        when (state) {
            is MainState.Booking -> show(state.bookingId, running = false)
            is MainState.Reservation -> show(state.bookingId, running = false)
            is MainState.Trip -> show(state.bookingId, running = true)
            is MainState.Rental -> show(state.bookingId, running = true)
            // Paused and Riding only recolour the toolbar; the id, the running flag and the ticker
            // are kept.
            MainState.Paused -> getView()?.showPausedState()
            MainState.Riding -> getView()?.showRunningState()
            else -> {
                // Clearing the id also makes any fetch still in flight be ignored when it returns.
                bookingId = null
                counter?.cancel()
                getView()?.hideBookingToolbar()
            }
        }
    }

    private fun show(id: String, running: Boolean) {
        bookingId = id
        this.running = running
        load(id)
    }

    /** Reloads the booking, e.g. after its detail changed it. */
    fun onBookingUpdated() {
        // Does nothing when no booking is shown.
        bookingId?.let(::load)
    }

    private fun load(id: String) = launchBackground {
        // A failed fetch is dropped without notice, and the toolbar stays as it was.
        val booking = api.getBooking(id).getOrNull()
        perform { if (booking != null && id == bookingId) render(booking) }
    }

    private fun render(booking: BookingWithVehicleStationCostAndFieldsApiModel) {
        val view = getView() ?: return
        view.showBookingToolbar()
        view.showOptionsButton()
        if (booking.status == BookingStatusApiModel.PAUSED) view.showPausedState() else view.showRunningState()
        // The previous ticker is cancelled first, so the older job stops writing to the counter.
        counter?.cancel()
        val started = booking.activatedOn
        if (running && started != null) {
            counter = launchBackground {
                // Each tick works out the time again from the activation time instead of counting
                // ticks.
                infiniteTickerFlowWith(1_000)().collect { perform { getView()?.showTimeCounter(elapsed(started)) } }
            }
        } else {
            // With no reservation start, nothing more is drawn.
            val from = booking.reservationStart ?: return
            val format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
            // For example, a start and an end give "start - end" in short date-time form; a
            // missing end leaves only the start.
            view.showReservationDates(listOfNotNull(from, booking.reservationEnd).joinToString(" - ") { format.format(it) })
        }
    }

    private fun elapsed(since: Date): String {
        // A negative difference, when the current time is before the start, becomes 0.
        val seconds = ((System.currentTimeMillis() - since.time) / 1_000).coerceAtLeast(0)
        // Hours do not wrap: 3725 s gives 1:02:05 and 90000 s gives 25:00:00.
        return "%d:%02d:%02d".format(seconds / 3_600, seconds % 3_600 / 60, seconds % 60)
    }

    fun onToolbarClicked() {
        // With no booking shown, no detail is opened.
        bookingId?.let { getView()?.openBookingDetail(it) }
    }

    /** A trip under way offers support beside the profile; a booking not yet started only the profile. */
    fun onOptionsClicked() {
        val view = getView() ?: return
        if (running) view.showRestrictedMenu() else view.showDefaultMenu()
    }

    fun onSupportClicked() = openFromMenu(contactSupportRoute)

    fun onProfileClicked() = openFromMenu(profileRoute)

    private fun openFromMenu(route: (String) -> Route) {
        getView()?.dismissOptionsMenu()
        // No Context is passed to navigate.
        navigate(null, route)
    }

    fun onMapMenuClicked() {
        getView()?.notifyMenuButtonClicked()
    }
}
