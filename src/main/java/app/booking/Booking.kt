/*
 * Holds one station booking's details; reservation start and end default to 0 when not given.
 */
package app.booking

import model.MainStateVehicleType

data class Booking(
    val stationId: String,
    val stationType: MainStateVehicleType,
    val destination: String,
    val reason: String,
    val visitedPartner: String,
    val reservationStart: Long = 0L,
    val reservationEnd: Long = 0L,
)
