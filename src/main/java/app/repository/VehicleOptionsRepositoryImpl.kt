package app.repository

import c60.VehicleOptionsDataSource
import model.Vehicle as VehicleOptions
import errors.VehicleError as VehicleOptionsError
import arrow.core.Either

/**
 * Concrete implementation of the repository to provide handle operations with the
 * [VehicleOptions] source.
 *
 * @property [datasource] to retrieve the vehicle options from.
 */
class VehicleOptionsRepositoryImpl(
    private val datasource: VehicleOptionsDataSource,
) : VehicleOptionsRepository {

    /**
     * Nothing is cached here. Every call reaches the data source, and its errors are returned
     * unchanged.
     */
    override fun getDefaultVehicleOptions(): Either<VehicleOptionsError, VehicleOptions> =
        datasource.getDefaultVehicleOptions()

    override fun getVehicleOptions(vehicleOptionsId: String): Either<VehicleOptionsError, VehicleOptions> =
        datasource.getVehicleOptions(vehicleOptionsId)
}
