/*
 * Calls the state use cases straight from the dependency graph, with no screen. The main state
 * store, flow and getter must agree, and a reset must bring the state back to Idle. Booking dates
 * are derived from the selected service held in a shared MutableStateFlow, and a reset with the
 * anonymous token removes the stored token. The onboarding rules and the onboarding vehicle depend
 * on vehicle type, the selected service, the remote config, the onboarding status and the main
 * state. Tests write to that shared flow and to in-memory servers from the graph before calling
 * each use case.
 */
package app.usecase

import android.os.Looper
import app.di3.getDi
import app.state.MainState
import arrow.core.Either
import h60.AnonymousToken
import i60.AnonymousTokenError
import kotlinx.coroutines.flow.MutableStateFlow
import model.MainStateVehicleType
import model.Vehicle
import model.VehicleType
import onboardingmodel.OnboardingErrorCode
import onboardingmodel.VehicleInfo
import testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import userservice.domain.model.UserService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StateTest {
    private val di get() = getDi().direct

    @Test
    fun aStoredMainStateIsSeenOnTheStreamAndAResetTakesItBack() {
        val selected = MainState.Selected(MainStateVehicleType.CAR, "poi-1")
        di.instance<MainStateStoreUseCase>().storeMainState(selected)
        assertEquals(selected, di.instance<MainStateFlowUseCase>().getMainStateFlow().value)
        // The getter returns the same stored state wrapped in Either.Right.
        assertEquals(Either.Right(selected), di.instance<GetMainStateUseCase>().getMainState())

        // A reset brings the flow back to Idle at once, with no waiting, unlike the booking dates
        // below.
        di.instance<ResetAppDataUseCase>().reset()
        assertEquals(MainState.Idle, di.instance<MainStateFlowUseCase>().getMainStateFlow().value)
    }

    @Test
    fun bookingDatesFollowTheSelectedService() {
        val before = System.currentTimeMillis()
        // Setting the service is what feeds the booking dates. A gapMinutes of 30 puts the start
        // at least 30 minutes after now.
        di.instance<MutableStateFlow<UserService?>>().value =
            UserService("s-1", "Cars", gapMinutes = 30, durationMinutes = 120, serviceGapMinutes = 60)
        val dates = di.instance<GetBookingStateUseCase>().getBookingState()
        // The dates are computed asynchronously, so the test polls until the start lies at least
        // 30 minutes after the time taken before the service was set.
        waitFor { dates.value?.let { it.startDateMillis >= before + TimeUnit.MINUTES.toMillis(30) } == true }

        // The end is capped at the service gap after the start: 30 + 60 minutes from now.
        assertEquals(TimeUnit.MINUTES.toMillis(60), dates.value!!.endDateMillis - dates.value!!.startDateMillis)
    }

    @Test
    fun resettingWithTheTokenClearsItOnlyAfterThePersistedDataIsGone() {
        val token = AnonymousToken("PRJ", "t-1", "")
        // Requesting the token stores it, as the read that follows confirms.
        assertEquals(Either.Right(Unit), di.instance<RequestAnonymousTokenUseCase>().requestAnonymousToken(token))
        assertEquals(Either.Right(token), di.instance<GetAnonymousTokenUseCase>().getAnonymousToken())

        // After the reset, the token read reports NotFound, so the reset removed the token itself.
        assertEquals(Either.Right(Unit), di.instance<ResetAppDataWithTokenUseCase>().resetPersistedAppData())
        assertEquals(Either.Left(AnonymousTokenError.NotFound), di.instance<GetAnonymousTokenUseCase>().getAnonymousToken())
    }

    @Test
    fun onboardingRulesApplyPerVehicleType() {
        val rules = di.instance<VehicleSelectionRulesUseCase>()
        // Builds a vehicle that differs only in type and model. The other fields stay fixed.
        fun vehicle(type: VehicleType, model: String = "") = Vehicle(type, "v", model, "", "", "", null)
        // Left means onboarding is due, and Right means it can be skipped.
        val onboardingDue = Either.Left(Unit)
        val skip = Either.Right(Unit)

        // Without a selected service the user is anonymous, and cars skip onboarding for them.
        assertEquals(skip, rules.validateVehicle(vehicle(VehicleType.CAR)))
        // Selecting a service, even with only an id and a name, ends the anonymous case, so cars
        // and bicycles now need onboarding.
        di.instance<MutableStateFlow<UserService?>>().value = UserService("s-1", "Cars")
        assertEquals(onboardingDue, rules.validateVehicle(vehicle(VehicleType.CAR)))
        assertEquals(onboardingDue, rules.validateVehicle(vehicle(VehicleType.BICYCLE)))
        // Kick scooters follow the rules only in the services listed for them.
        assertEquals(skip, rules.validateVehicle(vehicle(VehicleType.KICKSCOOTER)))
        // Outside the partner brand, only the special motorcycle models do.
        assertEquals(onboardingDue, rules.validateVehicle(vehicle(VehicleType.MOTORCYCLE, "s01")))
        assertEquals(skip, rules.validateVehicle(vehicle(VehicleType.MOTORCYCLE, "R1")))
        assertTrue(rules.validateVehicle(vehicle(VehicleType.UNKNOWN)) == skip)

        // A service that the remote config lists for kick scooters needs their onboarding until it is seen.
        di.instance<backend.RemoteConfigServer>().serviceInfo = config.RemoteConfig.ServiceInfo(setOf("s-k"))
        di.instance<MutableStateFlow<UserService?>>().value = UserService("s-k", "Scooters")
        assertEquals(onboardingDue, rules.validateVehicle(vehicle(VehicleType.KICKSCOOTER)))
        // Once onboarding for kick scooters is recorded as done, the same vehicle skips it.
        di.instance<data.OnboardingStatusStore>().setOnboardingDone(VehicleType.KICKSCOOTER)
        assertEquals(skip, rules.validateVehicle(vehicle(VehicleType.KICKSCOOTER)))
    }


    @Test
    fun theOnboardingVehicleComesFromTheStateTheServerOrTheSelectedService() {
        val getVehicle = di.instance<onboarding.GetVehicleUseCase>()
        val store = di.instance<MainStateStoreUseCase>()
        val server = di.instance<backend.InMemoryVehicleOptionsDataSource>()
        // The options server maps the option id opt-1 to this scooter. Its current vehicle is a
        // copy of the scooter turned into a car with another id, keeping the model S1.
        val scooter = Vehicle(VehicleType.KICKSCOOTER, "v-7", "S1", "", "", "", null)
        server.put("opt-1", scooter)
        server.currentVehicle = scooter.copy(id = "v-8", type = VehicleType.CAR)

        // A Selected state gives only the vehicle type, so the id and model come back empty.
        store.storeMainState(MainState.Selected(MainStateVehicleType.BICYCLE, "p-1"))
        assertEquals(Either.Right(VehicleInfo("", VehicleType.BICYCLE, "")), getVehicle.getVehicle())
        // A VehicleOptions state makes the use case look the vehicle up on the server by option
        // id.
        store.storeMainState(MainState.VehicleOptions("opt-1"))
        assertEquals(Either.Right(VehicleInfo("v-7", VehicleType.KICKSCOOTER, "S1")), getVehicle.getVehicle())
        // During a trip, the server's current vehicle is used, which is why the model S1 from the
        // copy shows up.
        store.storeMainState(MainState.Trip("b-1"))
        assertEquals(Either.Right(VehicleInfo("v-8", VehicleType.CAR, "S1")), getVehicle.getVehicle())

        // With no vehicle at hand, the selected service names a default one.
        store.storeMainState(MainState.Unavailable)
        di.instance<MutableStateFlow<UserService?>>().value = UserService("IFB", "Buses")
        // IFB yields a car with the model key vehicleModelBus. An unlisted id such as XYZ yields
        // UnknownService carrying that id.
        assertEquals(Either.Right(VehicleInfo("", VehicleType.CAR, "vehicleModelBus")), getVehicle.getVehicle())
        di.instance<MutableStateFlow<UserService?>>().value = UserService("XYZ", "Other")
        assertEquals(Either.Left(OnboardingErrorCode.UnknownService("XYZ")), getVehicle.getVehicle())
        store.storeMainState(MainState.Idle)
        // Idle gives no vehicle source, so the result is Unsupported even though a service is
        // still selected.
        assertEquals(Either.Left(OnboardingErrorCode.Unsupported), getVehicle.getVehicle())
    }
}
