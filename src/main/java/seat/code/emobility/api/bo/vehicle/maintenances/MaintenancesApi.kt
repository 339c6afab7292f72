/*
 * Declares the vehicle maintenance operations: creating one maintenance record and listing
 * existing ones.
 */
package seat.code.emobility.api.bo.vehicle.maintenances

import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel

internal interface MaintenancesApi {

    fun createMaintenance(vehicleId: String, maintenance: MaintenanceApiModel)

    fun getMaintenances(vehicleId: String): List<MaintenanceApiModel>

}
