// Stand-in for the backend's vehicle options (the mobility-options service cannot be had here):
// it keeps the options the server would hold in memory and answers from them.
package backend

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import c60.VehicleOptionsDataSource
import errors.VehicleError
import model.Vehicle

class InMemoryVehicleOptionsDataSource : VehicleOptionsDataSource {
    private val options = linkedMapOf<String, Vehicle>()

    /** Adds vehicle options as the server would publish them; the first is the default. */
    fun put(optionsId: String, vehicle: Vehicle) {
        options[optionsId] = vehicle
    }

    override fun getDefaultVehicleOptions(): Either<VehicleError, Vehicle> =
        options.values.firstOrNull()?.right() ?: VehicleError.Unknown.left()

    override fun getVehicleOptions(id: String): Either<VehicleError, Vehicle> =
        options[id]?.right() ?: VehicleError.Unknown.left()
}
