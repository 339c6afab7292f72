/*
 * Drives the booking estimates flow. A route factory opens the estimates screen for a vehicle
 * group. A group without a tariff shows a dialog whose accept button closes the screen. A group
 * with a tariff shows the price for the booking's span, and confirming starts a create-booking
 * link that carries the station, group and type. The booking dates come from a selected service
 * and a Loaded main state set up beforehand, and the account server's tariff table decides which
 * group has a price.
 */
package booking.estimates

import android.app.Activity
import android.content.Context
import app.di3.getDi
import app.main.R
import app.onboarding2.OnboardingRequisiteWithoutVehicleInfo
import app.routes.BookingEstimatesRoutes
import app.state.MainState
import app.usecase.GetBookingStateUseCase
import app.usecase.MainStateStoreUseCase
import backend.InMemoryAccountServer
import booking.estimates.ui.BookingEstimatesActivity
import formatters.CurrencyFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import model.MainStateVehicleType
import model.Tariff
import navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import session.UserSession
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import userservice.domain.model.UserService

@RunWith(RobolectricTestRunner::class)
class BookingEstimatesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val di get() = getDi().direct

    /**
     * Navigation goes through the injected route launcher, which starts an intent on the
     * application. The test catches that intent, checks that it resolves to the estimates
     * activity, and builds the activity from it, since Robolectric only records started
     * activities.
     */
    private fun open(vehicleGroupId: String): Activity {
        di.instance<(Context?, (String) -> Route) -> Unit>()(app, BookingEstimatesRoutes.bookingEstimatesRouteFactory(vehicleGroupId, "Model Y"))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BookingEstimatesActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(BookingEstimatesActivity::class.java, intent).setup().get()
    }

    @Test
    fun aGroupWithoutTariffSaysSoAndTheEstimateOfOneWithATariffLeadsToItsBooking() {
        ShadowChoreographer.setPaused(true)
        val account = di.instance<InMemoryAccountServer>()
        // Only vg-1 gets a tariff, 0.25 EUR per one minute. vg-0 has none, which leads to the
        // dialog case.
        account.tariffsByVehicleGroup["vg-1"] = Tariff("t-1", false, 0.25, "EUR", 1, "min")
        di.instance<MutableStateFlow<UserService?>>().value = UserService("s-1", "Cars", gapMinutes = 30, durationMinutes = 120, serviceGapMinutes = 60)
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Loaded("st-1", MainStateVehicleType.CAR))
        val dates = di.instance<GetBookingStateUseCase>().getBookingState()
        // The dates must exist before the screen opens, because the estimate multiplies the price
        // by their span.
        waitFor { dates.value != null }

        val noTariff = open("vg-0")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { root -> composeNodes(root).any { app.getString(R.string.no_tariff_dialog_title) in it.texts() } } == true }
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.accept))
        waitFor { noTariff.isFinishing }

        val estimates = open("vg-1")
        val root = estimates.window.decorView
        // With the service set above, the span is 60 minutes, so the expected text is 0.25 × 60 =
        // 15 EUR as CurrencyFormatter renders it.
        val minutes = (dates.value!!.endDateMillis - dates.value!!.startDateMillis) / 60_000
        waitFor { composeNodes(root).any { CurrencyFormatter().format(0.25 * minutes, "EUR") in it.texts() } }
        // The booking's requisites are not what is tested here: the onboarding one passes after its first check.
        di.instance<UserSession>().signIn("token")
        runBlocking { di.instance<OnboardingRequisiteWithoutVehicleInfo>().isAccomplished() }
        // Confirming starts the create-booking link, and the estimates screen finishes after
        // launching it.
        clickText(root, app.getString(R.string.booking_estimates_button))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val booking = shadowOf(app).nextStartedActivity.data!!
        assertEquals("create-booking", booking.authority)
        // The query must carry the Loaded state's station, the chosen group and the vehicle type
        // name.
        assertEquals(listOf("st-1", "vg-1", "CAR"), listOf("stationId", "vehicleGroupId", "stationType").map { booking.getQueryParameter(it) })
        assertTrue(estimates.isFinishing)
    }
}
