package app.repository

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import data.OnboardingStatusStore
import model.VehicleInfo

/**
 * A vehicle passes once the user has been through, or skipped, the onboarding of its type.
 */
class VehicleRulesRepositoryImpl(private val statusStore: OnboardingStatusStore) : VehicleRulesRepository {
    override fun validateVehicle(vehicle: VehicleInfo): Either<Unit, Unit> =
        if (statusStore.isOnboardingDone(vehicle.type)) Unit.right() else Unit.left()
}
