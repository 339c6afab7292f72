/*
 * A vehicle's licence plate and image URL, both nullable.
 */
package seat.code.emobility.api.vehicle.model

data class VehicleApiModel(val licensePlate: String? = null, val imageUrl: String? = null)
