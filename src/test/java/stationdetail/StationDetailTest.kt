/*
 * Drives the main screen's station panel against in-memory server state. The test seeds a station,
 * a vehicle parked at it and two free cars, publishes a scheduled user service, and then stores a
 * Ready main state to open the panel. Each proceed tap is judged by the data of the activity it
 * starts. Between taps one input changes at a time: the session, the free cars, the service's
 * trip-details flag and the station's open window. Closing hides the panel again.
 */
package stationdetail

import android.view.View
import android.widget.TextView
import app.di3.getDi
import app.main.MainActivity
import app.main.R
import app.state.MainState
import app.usecase.GetBookingStateUseCase
import app.usecase.MainStateStoreUseCase
import backend.InMemoryStationsServer
import kotlinx.coroutines.flow.MutableStateFlow
import model.MainStateVehicleType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.UserSession
import stations.Station
import testsupport.waitFor
import userservice.domain.model.UserService

@RunWith(RobolectricTestRunner::class)
class StationDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val di get() = getDi().direct

    @Test
    fun aSelectedStationShowsOnTheMainScreenAndProceedGoesWhereTheBookingCan() {
        val stations = di.instance<InMemoryStationsServer>()
        stations.stations["st-1"] = Station("st-1", "Plaça Catalunya", "Plaça de Catalunya 1")
        stations.vehicleStations["v-1"] = "st-1"
        stations.freeVehicles["st-1" to MainStateVehicleType.CAR] = 2
        val service = di.instance<MutableStateFlow<UserService?>>()
        service.value = UserService("s-1", "Cars", gapMinutes = 30, durationMinutes = 60, scheduled = true)
        // The screen is built only once the booking state use case has derived a value from the
        // published service.
        waitFor { di.instance<GetBookingStateUseCase>().getBookingState().value != null }

        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Storing a Ready state for st-1 is what shows the panel, and the name checked next comes
        // from the seeded Station.
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Ready("st-1", MainStateVehicleType.CAR, 41.38, 2.17, "v-1", 600_000L))
        waitFor { screen.requireViewById<View>(R.id.station_panel).visibility == View.VISIBLE }
        assertEquals("Plaça Catalunya", screen.requireViewById<TextView>(R.id.station_name).text)
        // The service was published with scheduled = true, and the timing line is expected to read
        // the scheduled string.
        assertEquals(app.getString(R.string.station_timing_scheduled), screen.requireViewById<TextView>(R.id.station_timing).text)

        // Earlier starts are cleared so each call sees only its own. The call then waits for a
        // started activity or for the message view. It returns the intent data's authority, or its
        // path when there is no authority, or null when only the message showed. For example,
        // "create-booking" comes back as an authority and "/logbook" as a path.
        fun proceed(): String? {
            shadowOf(app).clearNextStartedActivities()
            screen.requireViewById<View>(R.id.station_proceed).performClick()
            waitFor { shadowOf(app).peekNextStartedActivity() != null || screen.requireViewById<View>(R.id.station_message).visibility == View.VISIBLE }
            return shadowOf(app).nextStartedActivity?.data?.let { it.authority ?: it.path }
        }
        // Signed out, the sign-in chooser opens.
        assertEquals("sign-in-chooser", proceed())
        di.instance<UserSession>().signIn("token")
        // A free vehicle in the window: the booking's preferences.
        assertEquals("/booking-preferences", proceed())
        // None free: the trip details first when the service asks for them, else the booking itself.
        stations.freeVehicles["st-1" to MainStateVehicleType.CAR] = 0
        // A copy with the flag changed is a new, unequal value, so the StateFlow emits it;
        // assigning an equal value would not reach collectors.
        service.value = service.value!!.copy(bookingRequiresTripDetails = true)
        assertEquals("/logbook", proceed())
        service.value = service.value!!.copy(bookingRequiresTripDetails = false)
        assertEquals("create-booking", proceed())
        // A window the station does not take: not available.
        stations.openWindows["st-1"] = 0L..1L
        // With the station's window set to 0..1, no activity starts, so proceed returns null and
        // the message view carries the not-available text.
        assertEquals(null, proceed())
        assertEquals(app.getString(R.string.station_not_available), screen.requireViewById<TextView>(R.id.station_message).text)

        screen.requireViewById<View>(R.id.station_close).performClick()
        waitFor { screen.requireViewById<View>(R.id.station_panel).visibility == View.GONE }
    }
}
