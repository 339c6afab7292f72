// Stand-in for the stations side of the backend, which the app holds no client for: the
// stations, the vehicles parked at each, the windows each takes bookings in, and the free vehicles
// per type; each call answers from that state.
package backend

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import model.MainStateVehicleType
import stations.BookingError
import stations.BookingSelection
import stations.Station
import stations.StationsDataSource

class InMemoryStationsServer : StationsDataSource {
    val stations = mutableMapOf<String, Station>()
    /** The station each vehicle stands at. */
    val vehicleStations = mutableMapOf<String, String>()
    /** The windows (start to end, in millis) each station takes bookings in; none means always. */
    val openWindows = mutableMapOf<String, LongRange>()
    /** The free vehicles of each type at each station. */
    val freeVehicles = mutableMapOf<Pair<String, MainStateVehicleType>, Int>()

    override fun getStationOfVehicle(vehicleId: String): Either<BookingError, Station> =
        vehicleStations[vehicleId]?.let(stations::get)?.right() ?: BookingError.NotFound.left()

    override fun checkAvailability(selection: BookingSelection): Either<BookingError, Boolean> {
        if (selection.stationId !in stations) return BookingError.NotFound.left()
        val open = openWindows[selection.stationId]
        if (open != null && (selection.start !in open || selection.end !in open)) return BookingError.NotAvailable.left()
        return ((freeVehicles[selection.stationId to selection.vehicleType] ?: 0) > 0).right()
    }
}
