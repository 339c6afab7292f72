/*
 * Lists the values that the status field of MaintenanceApiModel can hold.
 */
package seat.code.emobility.api.bo.vehicle.maintenances.model

enum class MaintenanceStatusApiModel {
    OPEN, SOLVED, IN_PROGRESS, UNKNOWN
}
