/*
 * Describes a vehicle maintenance as a JSON:API resource of type vehicle-maintenance, with the
 * Moshi field names given explicitly. Every property has a default, so an instance can be built
 * with no arguments. In that case both dates are set to the moment of construction.
 */
package seat.code.emobility.api.bo.vehicle.maintenances.model

import java.util.Date
import com.squareup.moshi.Json
import jsonapi.Relationship
import jsonapi.Resource
import jsonapi.ResourceType as Type

@Type(type = "vehicle-maintenance")
data class MaintenanceApiModel(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "notes")
    val notes: String = "",
    @Json(name = "startsOn")
    val startsOn: Date = Date(),
    @Json(name = "endsOn")
    val endsOn: Date = Date(),
    @Json(name = "status")
    val maintenanceStatusApiModel: MaintenanceStatusApiModel? = null,
    @Json(name = "requiredVehicleStatusChange")
    val requiredVehicleStatusChange: Boolean = false,
    @Json(name = "assignedTo")
    val assignedTo: Relationship<Resource>? = null,
    @Json(name = "operator")
    val operator: OperatorApiModel = OperatorApiModel()
) : Resource() {

    /**
     * Embedded as a plain nested object, unlike assignedTo, which is a JSON:API relationship. All
     * its fields default to empty strings.
     */
    data class OperatorApiModel(
        @Json(name = "id")
        val id: String = "",
        @Json(name = "email")
        val email: String = "",
        @Json(name = "name")
        val name: String = "",
        @Json(name = "surname")
        val surname: String = ""
    )

}
