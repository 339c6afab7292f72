package app.repository

import arrow.core.Either
import model.VehicleInfo

interface VehicleRulesRepository {
    /** Right when the vehicle's onboarding is done, Left when it still has to be shown. */
    fun validateVehicle(vehicle: VehicleInfo): Either<Unit, Unit>
}
