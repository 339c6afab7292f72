/*
 * Holds two tests of vehicle onboarding. The first selects a bicycle and shows that a fresh
 * OnboardingRequisiteWithoutVehicleInfo fails. A vehicle booking route then opens
 * TripOnboardingActivity, and the test steps through the three bike-sharing pages and finishes. A
 * new requisite then passes, so completion is kept beyond the activity. The second calls
 * GetOnboardingUseCase directly. The IFB and IFT service ids get partner arrays, other services
 * get the array for the selected vehicle type, and an unknown type or no selection gives
 * OnboardingError.Unknown. It then skips the bicycle onboarding and checks that
 * VehicleRulesRepository accepts a bicycle but not a car.
 */
package presentation

import android.content.Context
import app.di3.getDi
import app.main.R
import app.onboarding2.OnboardingRequisiteWithoutVehicleInfo
import app.repository.VehicleRulesRepository
import app.routes.vehicleBookingRoute
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import arrow.core.Either
import kotlinx.coroutines.flow.MutableStateFlow
import model.MainStateVehicleType
import model.Vehicle
import model.VehicleType
import navigation.Route
import onboarding.GetOnboardingUseCase
import onboarding.SkipOnboardingUseCase
import onboardingmodel.OnboardingError
import onboardingmodel.OnboardingStep
import onboardingmodel.SkipOnboardingParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import session.UserSession
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import userservice.domain.model.UserService

@RunWith(RobolectricTestRunner::class)
class TripOnboardingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val di get() = getDi().direct
    /**
     * A car with empty text fields and a null last argument; copy changes only the type.
     */
    private fun car() = Vehicle(VehicleType.CAR, "", "", "", "", "", null)

    @Test
    fun aBookingOpensTheSelectedBicyclesOnboardingAndFinishingItLetsTheRequisitePass() {
        ShadowChoreographer.setPaused(true)
        di.instance<UserSession>().signIn("token")
        di.instance<MutableStateFlow<UserService?>>().value = UserService("s-1", "Bikes")
        di.instance<MainStateStoreUseCase>().storeMainState(MainState.Selected(MainStateVehicleType.BICYCLE, "p-1"))
        // Builds a new requisite from the container's dependencies on every call, so each check
        // starts from a new instance.
        fun freshRequisitePasses() = runBlocking { OnboardingRequisiteWithoutVehicleInfo(di.instance(), di.instance()).isAccomplished() }
        assertFalse(freshRequisitePasses())

        di.instance<(Context?, (String) -> Route) -> Unit>()(app, vehicleBookingRoute("st-1", "vg-1", MainStateVehicleType.BICYCLE, 1L, 2L, false, null, null, null))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TripOnboardingActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(TripOnboardingActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Expected page texts come from the resource array; steps[0] is the first page and
        // steps[2] the last.
        val steps = app.resources.getStringArray(R.array.onboarding_bike_sharing)
        waitFor { composeNodes(root).any { steps[0] in it.texts() } }
        clickText(root, app.getString(R.string.onboarding_next))
        // The middle page is recognised by its position label rather than its text.
        waitFor { composeNodes(root).any { "Step 2 of 3" in it.texts() } }
        clickText(root, app.getString(R.string.onboarding_next))
        waitFor { composeNodes(root).any { steps[2] in it.texts() } }
        clickText(root, app.getString(R.string.onboarding_done))
        waitFor { activity.isFinishing }
        assertTrue(freshRequisitePasses())
    }

    @Test
    fun thePartnerServicesGetThePartnersOnboardingOtherVehiclesTheirTypesAndASkipCountsForItsTypeOnly() {
        val getOnboarding = di.instance<GetOnboardingUseCase>()
        val state = di.instance<MainStateStoreUseCase>()
        val service = di.instance<MutableStateFlow<UserService?>>()
        // Expected success value: each string of the array wrapped as an OnboardingStep inside
        // Either.Right, compared by equality with the use case's result.
        fun steps(array: Int) = Either.Right(app.resources.getStringArray(array).map(::OnboardingStep))

        // With the main state Unavailable, only the partner service id decides the onboarding.
        state.storeMainState(MainState.Unavailable)
        service.value = UserService("IFB", "Buses")
        assertEquals(steps(R.array.onboarding_partner_bus), getOnboarding.getOnboarding())
        service.value = UserService("IFT", "Bikes")
        assertEquals(steps(R.array.onboarding_partner_bicycle), getOnboarding.getOnboarding())

        service.value = UserService("s-1", "Scooters")
        state.storeMainState(MainState.Selected(MainStateVehicleType.KICKSCOOTER, "p-1"))
        assertEquals(steps(R.array.onboarding_kickscooter), getOnboarding.getOnboarding())
        // UNKNOWN as the selected type gives an error, not an empty list of steps.
        state.storeMainState(MainState.Selected(MainStateVehicleType.UNKNOWN, "p-1"))
        assertEquals(Either.Left(OnboardingError.Unknown), getOnboarding.getOnboarding())
        // No vehicle at all is an error too, whatever the vehicle lookup's reason.
        state.storeMainState(MainState.Idle)
        assertEquals(Either.Left(OnboardingError.Unknown), getOnboarding.getOnboarding())

        assertEquals(Either.Right(Unit), di.instance<SkipOnboardingUseCase>().skipOnboarding(SkipOnboardingParams(VehicleType.BICYCLE)))
        val rules = di.instance<VehicleRulesRepository>()
        assertEquals(Either.Right(Unit), rules.validateVehicle(car().copy(type = VehicleType.BICYCLE)))
        // The car is refused because only the bicycle onboarding was skipped.
        assertEquals(Either.Left(Unit), rules.validateVehicle(car()))
    }
}
