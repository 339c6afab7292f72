/*
 * Thin use cases over station data. Two of them pass availability and vehicle-station lookups to
 * StationsDataSource and return its Either results unchanged. The other two wrap a
 * MutableStateFlow of StationState: one replaces its value, and one exposes it read-only. A
 * StateFlow ignores a new value equal to the current one.
 */
package stationusecase

import arrow.core.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import stations.BookingError
import stations.BookingSelection
import stations.Station
import stations.StationState
import stations.StationsDataSource

class CheckAvailabilityUseCase(private val stations: StationsDataSource) {
    fun execute(selection: BookingSelection): Either<BookingError, Boolean> = stations.checkAvailability(selection)
}

class VehicleStationByIdUseCase(private val stations: StationsDataSource) {
    fun execute(vehicleId: String): Either<BookingError, Station> = stations.getStationOfVehicle(vehicleId)
}

class SetStationStateUseCase(private val state: MutableStateFlow<StationState>) {
    fun execute(stationState: StationState) {
        state.value = stationState
    }
}

class StationStateFlowUseCase(private val state: MutableStateFlow<StationState>) {
    fun getStationStateFlow(): StateFlow<StationState> = state
}
