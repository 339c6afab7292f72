/*
 * Contract returning a vehicle's options, by id or the default, failing with VehicleError.
 */
package c60

import arrow.core.Either
import errors.VehicleError
import model.Vehicle

interface VehicleOptionsDataSource {
    fun getDefaultVehicleOptions(): Either<VehicleError, Vehicle>

    fun getVehicleOptions(id: String): Either<VehicleError, Vehicle>
}
