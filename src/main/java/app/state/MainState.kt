/*
 * Models the main screen as a sealed set of states: stateless objects for plain phases, and data
 * classes that carry ids, a vehicle type, coordinates or a time. Default is not itself a starting
 * phase, because its initial getter returns Idle.
 */
package app.state

import model.MainStateVehicleType

/**
 * What the main screen is showing: the user's progress from picking a vehicle to ending a ride.
 */
sealed class MainState {
    /** Where the app starts. */
    object Default : MainState() {
        val initial: MainState get() = Idle
    }

    object Idle : MainState()
    object Loading : MainState()
    object Empty : MainState()
    object Error : MainState()
    object Dismissed : MainState()
    object NoVehicle : MainState()
    object Unavailable : MainState()
    object Planner : MainState()
    object NotReady : MainState()
    object Searching : MainState()
    object VehicleSelected : MainState()
    object Finished : MainState()
    object Reserved : MainState()
    object Unlocking : MainState()
    object Riding : MainState()
    object Paused : MainState()
    object Ending : MainState()

    /**
     * It is neither an object nor a data class, so every instance is distinct and two PlanYourTrip
     * values are never equal. A StateFlow holding one treats each new instance as a change.
     */
    class PlanYourTrip : MainState()
    /**
     * Data classes compare by their fields, so setting an equal one again counts as no change for
     * a StateFlow.
     */
    data class Selected(val vehicleType: MainStateVehicleType, val poi: String) : MainState()
    data class VehicleOptions(val vehicleOptionsId: String) : MainState()
    data class Booking(val bookingId: String) : MainState()
    data class Reservation(val bookingId: String) : MainState()
    data class Trip(val bookingId: String) : MainState()
    data class Rental(val bookingId: String) : MainState()
    data class Loaded(val stationId: String, val stationType: MainStateVehicleType) : MainState()
    data class PreparationFinished(val millis: Long) : MainState()
    data class Ready(
        val stationId: String,
        val vehicleType: MainStateVehicleType,
        val latitude: Double,
        val longitude: Double,
        val vehicleId: String,
        val millis: Long,
    ) : MainState()
}
