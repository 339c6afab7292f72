package stations

import model.MainStateVehicleType

/** A station of the service, where vehicles are picked up and left. */
data class Station(val id: String, val name: String, val address: String)

/** What the map has selected: nothing, a station, or a station whose vehicles the user picks from. */
sealed class StationState {
    object Idle : StationState()
    data class Selected(val station: Station) : StationState()
    data class VehicleSelection(val station: Station) : StationState()
}

/** A station and vehicle type asked for over a booking window. */
data class BookingSelection(val stationId: String, val vehicleType: MainStateVehicleType, val start: Long = 0L, val end: Long = 0L)

/** A booking of a vehicle type at a station over a window. */
data class VehicleBooking(val stationId: String, val vehicleType: MainStateVehicleType, val start: Long, val end: Long)

sealed class BookingError {
    /** The station takes no booking over that window. */
    object NotAvailable : BookingError()
    object LoginPrompt : BookingError()
    object LoginScreen : BookingError()
    object NotFound : BookingError()
}

/** The server's side of the stations: where a vehicle stands, and what a station can take. */
interface StationsDataSource {
    fun getStationOfVehicle(vehicleId: String): arrow.core.Either<BookingError, Station>

    /** Left when the window cannot be booked at all; otherwise whether a vehicle of the type is free in it. */
    fun checkAvailability(selection: BookingSelection): arrow.core.Either<BookingError, Boolean>
}
