/*
 * Data class pairing an id and vehicleId with a latitude and longitude.
 */
package app.booking.model

data class BookingWithVehicle(
    val id: String,
    val vehicleId: String,
    val latitude: Double,
    val longitude: Double
)
