package app.repository

import model.Vehicle as VehicleOptions
import errors.VehicleError as VehicleOptionsError
import arrow.core.Either

/**
 * Repository to handle operations with the [VehicleOptions] source.
 */
interface VehicleOptionsRepository {

    /**
     * Retrieve the default vehicle options from the data source.
     *
     * @return [Either] the [VehicleOptions] or [VehicleOptionsError] in case of error.
     */
    fun getDefaultVehicleOptions(): Either<VehicleOptionsError, VehicleOptions>

    /**
     * Retrieve the vehicle options by [vehicleOptionsId] from the data source.
     *
     * @param [vehicleOptionsId]
     * @return [Either] the [VehicleOptions] or [VehicleOptionsError] in case of error.
     */
    fun getVehicleOptions(vehicleOptionsId: String): Either<VehicleOptionsError, VehicleOptions>
}
