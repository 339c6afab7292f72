/*
 * Decides whether the current vehicle still needs scheduled trip onboarding, and points the flow
 * at the trip onboarding route. It fetches the vehicle state and validates it only when car
 * onboarding is enabled. A missing vehicle or a failed validation blocks only the first check.
 */
package app.onboarding2

import app.routes.TripOnboardingRoutes
import app.usecase.VehicleSelectionRulesUseCase
import app.usecase.VehicleStateUseCase
import app.coroutines.await as withBackgroundContext
import arrow.core.Either
import arrow.core.right
import model.Vehicle
import navigation.Route
import requisites.Requisite

class ScheduledOnboardingRequisite(
    private val getCurrentVehicleUseCase: VehicleStateUseCase,
    private val shouldSkipOnboardingUseCase: VehicleSelectionRulesUseCase,
    private val isCarOnboardingEnabled: Boolean
) : Requisite {
    /**
     * Read before it is set at the end of each check, so only call 1 can return false.
     */
    private var onboardingCompleted = false

    /**
     * With car onboarding disabled the validation use case is not called and every vehicle passes,
     * yet a missing vehicle still returns false on the first check.
     */
    private fun checkOnboarding(vehicle: Vehicle): Either<Unit, Unit> = if (isCarOnboardingEnabled) {
        shouldSkipOnboardingUseCase.validateVehicle(vehicle)
    } else {
        Unit.right()
    }

    // Passes when onboarding is disabled or can be skipped; after the first check a failure no longer blocks.
    override suspend fun isAccomplished(): Boolean {
        return withBackgroundContext {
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
