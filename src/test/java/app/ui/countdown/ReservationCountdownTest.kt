/*
 * Checks the reservation countdown panel on the main screen. A Ready state shows the car title and
 * a time of 00:03, and hiding back-to-map removes only the map button. Running the main looper
 * past the deadline must reset the main state to Idle and show an info dialog inside the countdown
 * fragment. The second test stops the booking from the options popup and expects polling to stop,
 * the state to reset and the visibility flag to be set. Both tests read the use cases they share
 * from the dependency graph.
 */
package app.ui.countdown

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di3.getDi
import app.main.MainActivity
import app.state.MainState
import app.usecase.MainStateFlowUseCase
import app.usecase.MainStateStoreUseCase
import app.usecase.VisibilityStateUseCase
import backend.BookingPollingService
import model.MainStateVehicleType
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
import org.robolectric.shadows.ShadowPopupMenu
import reservationcountdown.R
import testsupport.waitFor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReservationCountdownTest {
    /**
     * This is a getter, so each use reads the graph as it is at that moment rather than one
     * captured when the test object was built.
     */
    private val di get() = getDi().direct
    /**
     * The last argument shows as 00:03, and the four-second idle in the first test is chosen to
     * run past it.
     */
    private val ready = MainState.Ready("st-1", MainStateVehicleType.CAR, 41.4, 2.1, "v-1", 3_000)

    @Test
    fun aReadyReservationCountsDownOnTheMainScreenAndExpires() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        val panel = activity.findViewById<View>(R.id.countdownContainer)!!
        assertEquals(View.GONE, panel.visibility)

        di.instance<MainStateStoreUseCase>().storeMainState(ready)
        waitFor { panel.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.reservation_ready_car), activity.findViewById<TextView>(R.id.titleText)!!.text)
        assertEquals(activity.getString(R.string.reservation_countdown_time, "00:03"), activity.findViewById<TextView>(R.id.countdownText)!!.text)
        // Without back-to-map, its button goes and the options stay.
        activity.supportFragmentManager.fragments.filterIsInstance<ReservationCountDownFragment>().single().hideBackToMapButton()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.mapMenuButton, R.id.optionsButton).map { activity.findViewById<View>(it)!!.visibility })

        // When the time is up the reservation has expired: the user is told and the state is reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Idle must come first. The dialog is then found among the countdown fragment's child
        // fragments, which is where it is shown.
        waitFor { di.instance<MainStateFlowUseCase>().getMainStateFlow().value == MainState.Idle }
        waitFor { activity.supportFragmentManager.fragments.first { it is ReservationCountDownFragment }.childFragmentManager.fragments.any { it is dialog.InfoDialog } }
        screen.destroy()
    }

    @Test
    fun stoppingTheBookingFromTheOptionsStopsPollingAndShowsTheDismissedAlert() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        di.instance<MainStateStoreUseCase>().storeMainState(ready)
        waitFor { activity.findViewById<View>(R.id.countdownContainer)!!.visibility == View.VISIBLE }
        // Storing the Ready state is what started polling, so stopping the booking must turn
        // polling off.
        assertTrue(di.instance<BookingPollingService>().isRunning)

        // The buttons take one click a second, counted from the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.optionsButton)!!.performClick()
        // Robolectric keeps the last popup shown, and its item listener is called directly with
        // the stop item.
        val menu = ShadowPopupMenu.getLatestPopupMenu()!!
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.stop_booking))
        waitFor { di.instance<MainStateFlowUseCase>().getMainStateFlow().value == MainState.Idle }
        // Stopping also leaves the visibility flag set to true.
        assertTrue(di.instance<VisibilityStateUseCase>().getVisibilityState().value)
        assertFalse(di.instance<BookingPollingService>().isRunning)
        screen.destroy()
    }
}
