/*
 * Decides whether a vehicle goes through the repository's validation, based on its type, remote
 * config feature flags and the selected user service. The four per-type checks each match the
 * vehicle type first and then read the current remote config, so flag changes apply from the next
 * call. The user service is read from the current value of its stream at call time.
 */
package app.usecase

import app.repository.VehicleRulesRepository
import model.VehicleInfo
import model.VehicleType
import user.isAnonymousUser
import arrow.core.Either
import config.RemoteConfig
import userservice.SelectedUserServiceStreamUseCase

class VehicleSelectionRulesUseCase(
    private val repository: VehicleRulesRepository,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val isWemove: Boolean
) {
    /**
     * Validate vehicle.
     */
    fun validateVehicle(vehicle: VehicleInfo): Either<Unit, Unit> =
        if (isVehicleAllowed(vehicle)) {
            // Allowed vehicles get the repository's result, which may be a Left.
            repository.validateVehicle(vehicle)
        } else {
            // Vehicles that no check allows return Right without reaching the repository.
            Either.Right(Unit)
        }


    /**
     * Stops at the first check that passes; because each check starts with a type match, at most
     * one can pass.
     */
    private fun isVehicleAllowed(vehicle: VehicleInfo) =
        isMotorcycleAllowed(vehicle) || isBicycleAllowed(vehicle) || isCarAllowed(vehicle) || isKickScooterAllowed(vehicle)


    private fun isAnonymousUser() = selectedUserServiceStreamUseCase().value.isAnonymousUser()

    private fun getSelectedUserServiceId() = selectedUserServiceStreamUseCase().value?.id


    /**
     * Cars use one of two flags, chosen by whether the selected user service counts as anonymous.
     */
    private fun isCarAllowed(vehicle: VehicleInfo) = vehicle.type == VehicleType.CAR &&
            if (isAnonymousUser()) RemoteConfig.get().carForAnonymousEnabled else RemoteConfig.get().carForUserEnabled

    private fun isBicycleAllowed(vehicle: VehicleInfo) = vehicle.type == VehicleType.BICYCLE &&
            RemoteConfig.get().bicycleEnabled


    /**
     * Needs both the flag and the selected service's id in the configured kick scooter id list;
     * the id is null when the stream's value is null.
     */
    private fun isKickScooterAllowed(vehicle: VehicleInfo) =
        vehicle.type == VehicleType.KICKSCOOTER &&
                RemoteConfig.get().kickScooterEnabled &&
                RemoteConfig.serviceInfo().kickScooterServiceIds.contains(
                    getSelectedUserServiceId()
                )


    /**
     * Besides the flag, a motorcycle needs isWemove to be true or a model from the special list.
     */
    private fun isMotorcycleAllowed(vehicle: VehicleInfo) =
        vehicle.type == VehicleType.MOTORCYCLE && RemoteConfig.get().motorcycleEnabled &&
                (isWemove || isSpecialModel(vehicle.model))

    /**
     * Matching ignores case: model "s01" uppercases to "S01" and passes, while "S03" does not.
     */
    private fun isSpecialModel(model: String) = when (model.uppercase()) {
        "125", "S01", "S02" -> true
        else -> false
    }

    companion object

}
