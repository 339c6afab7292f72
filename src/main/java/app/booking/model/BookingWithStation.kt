package app.booking.model

import seat.code.emobility.api.station.model.StationApiModel

/**
 * - stationCapacity -> capacity of station
 */
data class BookingWithStation constructor (
    val stationType: StationApiModel.StationType,
    val stationId: String,
    val stationLatitude: Double,
    val stationLongitude: Double,
    val stationOccupancy: Int,
    val stationCapacity: Int
)
