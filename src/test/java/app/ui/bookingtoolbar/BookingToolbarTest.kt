/*
 * Checks the booking toolbar on the main screen against a started booking served by an in-memory
 * backend. The toolbar stays hidden until the main state becomes a trip, then shows the elapsed
 * time, shows and hides the paused banner as Paused and Riding states arrive, opens the booking
 * detail on click, and hides again on Idle. The state is driven through the store use case taken
 * from the dependency graph. waitFor polls the views because they update asynchronously.
 */
package app.ui.bookingtoolbar

import android.view.View
import android.widget.TextView
import app.di3.getDi
import app.main.MainActivity
import app.main.R
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import seat.code.emobility.booking.detail.view.BookingDetailActivity
import testsupport.waitFor
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookingToolbarTest {
    @Test
    fun theToolbarShowsWhileATripRunsSwitchesWithPausingAndOpensTheBookingsDetail() {
        val backend = BackendServer().start()
        // The booking started an hour ago, so the counter must read 1:00 followed by seconds.
        val started = Date(System.currentTimeMillis() - 3_600_000)
        // The id and the STARTED status are what the trip state below refers to. The start time is
        // passed in both date positions.
        backend.bookings["b-1"] = BookingWithVehicleStationCostAndFieldsApiModel(
            "b-1", "u-1", "R-1", BookingStatusApiModel.STARTED, null, started, started, null, null, null, null, 0, 0,
            station = null, destinationStation = null, passengers = null,
        )
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = screen.requireViewById<View>(R.id.bookingToolbar)
        val banner = screen.requireViewById<View>(R.id.pausedBanner)
        assertEquals(View.GONE, toolbar.visibility)

        val state = getDi().direct.instance<MainStateStoreUseCase>()
        state.storeMainState(MainState.Trip("b-1"))
        // Both conditions are polled in one waitFor, so the check does not pass on visibility
        // alone while the counter is still unfilled.
        waitFor { toolbar.visibility == View.VISIBLE && screen.requireViewById<TextView>(R.id.timeCounterValue).text.startsWith("1:00:") }
        assertEquals(screen.getString(R.string.booking_toolbar_time_counter), screen.requireViewById<TextView>(R.id.timeCounterLabel).text)
        assertEquals(View.GONE, banner.visibility)
        state.storeMainState(MainState.Paused)
        waitFor { banner.visibility == View.VISIBLE }
        state.storeMainState(MainState.Riding)
        waitFor { banner.visibility == View.GONE }

        // The click must start the detail activity with the trip's booking id as an extra.
        // Robolectric records the start instead of running it.
        toolbar.performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(BookingDetailActivity::class.java.name, detail.component?.className)
        assertEquals("b-1", detail.getStringExtra("extra:bookingId"))

        state.storeMainState(MainState.Idle)
        waitFor { toolbar.visibility == View.GONE }
        // The backend is shut down last so that it serves the booking for the whole test.
        backend.shutdown()
    }
}
