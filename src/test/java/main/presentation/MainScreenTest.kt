/*
 * Two Robolectric tests of MainActivity. The first ties BookingPollingService to the lifecycle:
 * polling runs after setup and stops on pause and stop. After SetVisibleUseCase is set to true, it
 * stays off even when the screen starts again. The second stores main states and checks that the
 * views follow. Selected makes the point-of-interest view visible, Planner with a user service
 * shows the planner title, and Idle shows the main title.
 */
package main.presentation

import android.os.Looper
import android.widget.TextView
import app.di3.getDi
import app.main.MainActivity
import app.main.R
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import app.usecase.SetVisibleUseCase
import backend.BookingPollingService
import kotlinx.coroutines.flow.MutableStateFlow
import model.MainStateVehicleType
import testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import userservice.domain.model.UserService

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val di get() = getDi().direct
    /**
     * A getter, so each read fetches the service from the DI container again.
     */
    private val polling get() = di.instance<BookingPollingService>()

    @Test
    fun bookingPollingRunsWhileTheMainScreenIsStartedUnlessTheDismissedAlertShows() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { polling.isRunning }
        screen.pause().stop()
        waitFor { !polling.isRunning }

        di.instance<SetVisibleUseCase>().setVisible(true)
        screen.start()
        // Polling staying off gives nothing to wait for, so the looper is run for a while before
        // the assertion.
        idleABit()
        assertFalse(polling.isRunning)
    }

    @Test
    fun theMainScreenFollowsTheMainState() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Views are reached by position: the content root's first child, whose second child is the
        // title text and third the point-of-interest view; a different layout order breaks these
        // casts.
        val layout = screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup
        val text = { (layout.getChildAt(1) as TextView).text.toString() }
        val poi = layout.getChildAt(2)

        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Selected(MainStateVehicleType.CAR, "p-1"))
        waitFor { poi.visibility == android.view.View.VISIBLE }

        // With a service selected, the planner state shows the planner.
        di.instance<MutableStateFlow<UserService?>>().value = UserService("s-1", "Cars")
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Planner)
        waitFor { text() == screen.getString(R.string.main_planner_title) }
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Idle)
        waitFor { text() == screen.getString(R.string.main_title) }
    }

    /**
     * Twenty rounds of idling the main looper plus a 10 ms sleep, about 200 ms of wall time, used
     * where a test asserts that something did not happen.
     */
    private fun idleABit() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

}
