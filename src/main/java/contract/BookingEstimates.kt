/*
 * Types for the booking estimates screen: what it shows, the inputs it receives and the one-off
 * results it emits. Each is sealed, so a when over it must cover every case. The screen starts
 * from Start, which carries a vehicle group and a model, and picking an estimate sends the group
 * together with the estimate id.
 */
package contract

import model.MainStateVehicleType

/** What the booking estimates screen shows. */
sealed interface ContentState {
    data object Loading : ContentState
    data object GenericError : ContentState
    data object NoTariff : ContentState

    /** The estimate for the chosen dates: its price and the window it covers. */
    data class Estimates(
        val id: String,
        val vehicleModel: String,
        val promotionCode: String?,
        val price: String,
        val from: String,
        val to: String,
    ) : ContentState
}

sealed interface BookingEstimatesEvent {
    data class Start(val vehicleGroupId: String, val model: String) : BookingEstimatesEvent
    data class EstimateSelected(val vehicleGroupId: String, val estimateId: String) : BookingEstimatesEvent
    /**
     * DialogDismissed has no payload, so the handler must know from its own state which dialog
     * closed.
     */
    data object DialogDismissed : BookingEstimatesEvent
}

sealed interface BookingEstimatesEffect {
    data object Close : BookingEstimatesEffect
    data class NavigateToBooking(
        val stationId: String,
        val vehicleGroupId: String,
        val stationType: MainStateVehicleType,
        val reservationStart: Long,
        val reservationEnd: Long,
        val hasDeposit: Boolean,
    ) : BookingEstimatesEffect
}
