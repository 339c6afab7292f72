// Stand-in for the backend's vehicle options (the mobility-options service cannot be had here):
// it keeps the options the server would hold, and the vehicle of the running booking, in memory
// and answers from them.
package backend

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import c60.VehicleOptionsDataSource
import errors.VehicleError
import model.Vehicle
import onboardingdata.VehicleRepository
import onboardingmodel.OnboardingErrorCode
import onboardingmodel.VehicleInfo

class InMemoryVehicleOptionsDataSource : VehicleOptionsDataSource, VehicleRepository {
    private val options = linkedMapOf<String, Vehicle>()

    /** The vehicle of the user's reservation, trip or rental, when there is one. */
    var currentVehicle: Vehicle? = null

    /** Adds vehicle options as the server would publish them; the first is the default. */
    fun put(optionsId: String, vehicle: Vehicle) {
        options[optionsId] = vehicle
    }

    override fun getDefaultVehicleOptions(): Either<VehicleError, Vehicle> =
        options.values.firstOrNull()?.right() ?: VehicleError.Unknown.left()

    override fun getVehicleOptions(id: String): Either<VehicleError, Vehicle> =
        options[id]?.right() ?: VehicleError.Unknown.left()

    override fun getVehicleByOptionsId(vehicleOptionsId: String): Either<OnboardingErrorCode, VehicleInfo> =
        options[vehicleOptionsId]?.toVehicleInfo()?.right() ?: OnboardingErrorCode.Unsupported.left()

    override fun getCurrentVehicle(): Either<OnboardingErrorCode, VehicleInfo> =
        currentVehicle?.toVehicleInfo()?.right() ?: OnboardingErrorCode.Unsupported.left()

    private fun Vehicle.toVehicleInfo() = VehicleInfo(id, type, model)
}
