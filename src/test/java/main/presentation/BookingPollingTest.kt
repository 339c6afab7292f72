/*
 * Checks that booking states pushed into BookingPollingService reach MainActivity only while the
 * activity is started. A fake backend holds a booking that began an hour earlier. Pushing Trip
 * shows the booking toolbar and a timer starting at one hour. Reservation followed by
 * PreparationFinished shows the countdown. After pause and stop, polling halts and a new Trip push
 * leaves the main state unchanged; restarting the activity lets that Trip through.
 */
package main.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di3.getDi
import app.main.MainActivity
import app.main.R
import app.state.MainState
import app.usecase.MainStateFlowUseCase
import backend.BackendServer
import backend.BookingPollingService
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
import testsupport.waitFor
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookingPollingTest {
    @Test
    fun bookingChangesPushedWhilePollingRunsReachTheMainScreenAndWaitWhileItIsStopped() {
        val backend = BackendServer().start()
        // 3,600,000 ms is one hour back, so the trip counter is expected to begin with "1:00:".
        val started = Date(System.currentTimeMillis() - 3_600_000)
        backend.bookings["b-1"] = BookingWithVehicleStationCostAndFieldsApiModel(
            "b-1", "u-1", "R-1", BookingStatusApiModel.STARTED, null, started, started, null, null, null, null, 0, 0,
            station = null, destinationStation = null, passengers = null,
        )
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        val polling = getDi().direct.instance<BookingPollingService>()
        // A lambda, so each call reads the main state flow's value at that moment.
        val mainState = { getDi().direct.instance<MainStateFlowUseCase>().getMainStateFlow().value }
        waitFor { polling.isRunning }

        polling.push(MainState.Trip("b-1"))
        waitFor { activity.requireViewById<TextView>(R.id.timeCounterValue).text.startsWith("1:00:") }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.bookingToolbar).visibility)
        polling.push(MainState.Reservation("b-1"))
        polling.push(MainState.PreparationFinished(60_000))
        waitFor { activity.requireViewById<View>(R.id.countdownContainer).visibility == View.VISIBLE }

        screen.pause().stop()
        waitFor { !polling.isRunning }
        polling.push(MainState.Trip("b-1"))
        // Nothing can be waited for while delivery is held back, so the main looper is idled
        // twenty times with 10 ms sleeps before asserting the state did not move.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(MainState.PreparationFinished(60_000), mainState())
        screen.start()
        waitFor { mainState() == MainState.Trip("b-1") }
        backend.shutdown()
    }
}
