/*
 * Vehicle details. type and model satisfy VehicleInfo, and the plate may be null.
 */
package model

data class Vehicle(
    override val type: VehicleType,
    val id: String,
    override val model: String,
    val make: String,
    val color: String,
    val location: String,
    val licensePlate: String?,
) : VehicleInfo
