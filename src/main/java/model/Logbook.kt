package model

/** The trip-details form: what the user entered, and whether it can be sent. */
data class LogbookUiState(
    val isLoading: Boolean = false,
    val destination: String = "",
    val reason: String = "",
    val visitedPartner: String = "",
    val stationType: String = "",
    val flagged: Boolean = false,
    val submitEnabled: Boolean = false,
    val dateText: String = "",
    val timeText: String = "",
    val statusText: String = "",
)

sealed interface LogbookEvent {
    data object CloseClicked : LogbookEvent
    data object ConfirmClicked : LogbookEvent
    data class StatusTextChanged(val value: String) : LogbookEvent
    data class DateChanged(val value: String) : LogbookEvent
    data class TimeChanged(val value: String) : LogbookEvent
    data class SubmitEnabledChanged(val value: Boolean) : LogbookEvent
    data class FlaggedChanged(val value: Boolean) : LogbookEvent
}

sealed interface LogbookEffect {
    data object CloseView : LogbookEffect
    data object ConfirmDetails : LogbookEffect

    /** The booking to confirm could not be loaded. */
    data object BookingFailed : LogbookEffect

    /** A booking taken at once, with the trip's details. */
    data class Confirmation(
        val stationId: String,
        val destination: String,
        val reason: String,
        val isVisitedPartner: String,
        val stationType: MainStateVehicleType,
        val userRideTimingType: String,
    ) : LogbookEffect

    /** A scheduled booking, with the trip's details and its reserved window. */
    data class BookingDetails(
        val stationId: String,
        val destination: String,
        val reason: String,
        val isVisitedPartner: String,
        val stationType: MainStateVehicleType,
        val userRideTimingType: String,
        val reservationStart: Long,
        val reservationEnd: Long,
    ) : LogbookEffect

    /** The trip's details, for the booking estimates. */
    data class ConfirmEvent(val destination: String, val reason: String, val isVisitedPartner: String) : LogbookEffect
}
