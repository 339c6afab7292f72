/*
 * Decides whether the current vehicle still needs trip onboarding: it fetches the vehicle state,
 * validates the vehicle when one is present, and points the flow at the trip onboarding route. A
 * missing vehicle and a failed validation are treated alike.
 */
package app.onboarding2

import app.routes.TripOnboardingRoutes
import app.usecase.VehicleSelectionRulesUseCase
import app.usecase.VehicleStateUseCase
import app.coroutines.await as withBackgroundContext
import arrow.core.Either
import model.Vehicle
import navigation.Route
import requisites.Requisite

class OnboardingRequisiteWithoutVehicleInfo(
    private val getCurrentVehicleUseCase: VehicleStateUseCase,
    private val shouldSkipOnboardingUseCase: VehicleSelectionRulesUseCase
) : Requisite {
    /**
     * Read before it is set at the end of each check, so a blocking result can only come from the
     * first call on this instance.
     */
    private var onboardingCompleted = false

    private fun checkOnboarding(vehicle: Vehicle) = shouldSkipOnboardingUseCase.validateVehicle(vehicle)

    // Passes when onboarding can be skipped for the current vehicle; after the first check a failure no longer blocks.
    override suspend fun isAccomplished(): Boolean {
        return withBackgroundContext {
            // A Left here, meaning no vehicle state, falls back to the flag just like a failed
            // validation, so both return false on call 1 and true afterwards.
            getCurrentVehicleUseCase.getVehicleState().let { vehicle ->
                when (vehicle) {
                    is Either.Right -> when (checkOnboarding(vehicle.value)) {
                        is Either.Right -> true
                        is Either.Left -> onboardingCompleted
                    }
                    is Either.Left -> onboardingCompleted
                }
            }.apply { onboardingCompleted = true }
        }
    }

    override fun getStatusMapping(): (String) -> Route {
        return TripOnboardingRoutes.tripOnboardingRoute
    }
}
