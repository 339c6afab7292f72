/*
 * Decides whether a given vehicle still needs trip onboarding by validating it inside
 * withBackgroundContext, and points the flow at the trip onboarding route. A failed validation
 * blocks only the first check.
 */
package app.onboarding2

import app.routes.TripOnboardingRoutes
import app.usecase.VehicleSelectionRulesUseCase
import app.coroutines.await as withBackgroundContext
import arrow.core.Either
import model.Vehicle
import navigation.Route
import requisites.Requisite

class OnboardingRequisiteWithVehicleInfo(
    private val vehicle: Vehicle,
    private val shouldSkipOnboardingUseCase: VehicleSelectionRulesUseCase
) : Requisite {
    /**
     * Set to true at the end of every check, but read before that, so only the first failed
     * validation returns false.
     */
    private var onboardingCompleted = false

    private fun checkOnboarding(vehicle: Vehicle) = shouldSkipOnboardingUseCase.validateVehicle(vehicle)

    // Passes when onboarding can be skipped; after the first check a failed validation no longer blocks.
    override suspend fun isAccomplished(): Boolean {
        return withBackgroundContext {
            // Example: Left on call 1 gives false; Left on call 2 gives true; Right always gives
            // true.
            when (checkOnboarding(vehicle)) {
                is Either.Right -> true
                is Either.Left -> onboardingCompleted
            }.apply { onboardingCompleted = true }
        }
    }

    override fun getStatusMapping(): (String) -> Route {
        return TripOnboardingRoutes.tripOnboardingRoute
    }
}
