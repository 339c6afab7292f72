/*
 * Drives the trip-details form. The screen sends each user action to handleEvent. Field edits
 * rewrite one field of the UI state. Close and confirm send one-off effects down a shared flow. On
 * confirm, the state is marked loading. Then one of three paths runs, picked by the
 * booking-estimates flag and the user's service type. Each path either sends an effect built from
 * the form and the loaded booking data, or clears loading and reports failure. Loading work runs
 * on the injected dispatcher, and results come back to viewModelScope.
 */
package logbook.viewmodel

import app.analytics.event.AnalyticsEvent as ActionEvent
import analytics.ScreenViewEvent as ScreenEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.Booking
import app.usecase.GetCurrentBookingUseCase
import app.usecase.GetMainStateUseCase
import app.config.AppConfig
import h60.BookingDates
import app.state.MainState
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import arrow.core.zip
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import model.LogbookEffect
import model.LogbookEvent
import model.LogbookUiState
import userservice.SelectedUserServiceStreamUseCase
import app.analytics.AnalyticsSink as Tracker
import userservice.isScheduled
import common.noOp

/**
 * ViewModel for the Logbook/Booking screen.
 * Handles business logic and emits effects through a shared flow.
 *
 * @param getMainStateUseCase Use case for getting the current main state
 * @param getBookingDatesUseCase Use case for getting current booking dates
 * @param selectedUserServiceStreamUseCase Use case for getting user service type
 * @param tracker Analytics tracker
 */
class LogbookViewModel(
    initialState: LogbookUiState,
    private val ioDispatcher: CoroutineDispatcher,
    private val getMainStateUseCase: GetMainStateUseCase,
    private val getBookingDatesUseCase: GetCurrentBookingUseCase,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val tracker: Tracker,
    private val bookingEstimatesEnabled: Boolean = AppConfig.features().isBookingEstimatesEnabled
) : ViewModel() {

    /**
     * The only writable copy of the UI state; every change goes through update so that each copy
     * step works on the latest value.
     */
    private val stateFlow = MutableStateFlow(initialState)
    private val state: StateFlow<LogbookUiState> = stateFlow.asStateFlow()

    /**
     * With no replay or buffer, emit waits until every current collector has taken the effect, and
     * effects sent while nothing is collecting are dropped.
     */
    private val events = MutableSharedFlow<LogbookEffect>()

    /**
     * Close is refused while a confirmation is loading, so no screen-view event is tracked and
     * CloseView is not sent until failConfirmation clears isLoading.
     */
    private fun startCloseView() = viewModelScope.launch {
        if (!currentState().isLoading) {
            tracker.track(ScreenEvent("Trip Details"))
            events.emit(LogbookEffect.CloseView)
        } else {
            noOp()
        }
    }

    /**
     * The order is tracking, then ConfirmDetails, then isLoading. The result effect is sent last,
     * so a collector sees ConfirmDetails before any Confirmation, BookingDetails, ConfirmEvent or
     * BookingFailed.
     */
    private fun runFormConfirmation() {
        viewModelScope.launch {
            tracker.track(ActionEvent("Trip Details", "Confirm Details"))
            events.emit(LogbookEffect.ConfirmDetails)
            // From here on, close requests are ignored (see startCloseView); nothing below sets
            // isLoading back but a failed load (failConfirmation).
            stateFlow.update { it.copy(isLoading = true) }

            // With estimates on, no booking or dates are loaded; the effect carries only
            // destination, reason and the visited-partner flag from the current form state.
            if (bookingEstimatesEnabled) {
                events.emit(buildConfirmEvent(currentState()))
            } else {
                // The service type is read once here. A scheduled type needs booking dates as well
                // as the main state; any other type is handled as ASAP.
                if (checkScheduledTimingType()) {
                    // On Left the failure is logged and shown, and the form can be sent or closed again.
                    when (val result = loadScheduledBooking()) {
                        is Either.Right -> events.emit(buildBookingDetails(currentState(), result.value))
                        is Either.Left -> failConfirmation("Error creating scheduled booking")
                    }
                } else {
                    // The ASAP path needs only the main state; a Loaded main state gives a
                    // Confirmation, and anything else gives BookingFailed.
                    when (val result = loadBooking()) {
                        is Either.Right -> events.emit(buildConfirmation(currentState(), result.value))
                        is Either.Left -> failConfirmation("Error creating booking")
                    }
                }
            }
        }
    }

    /**
     * A booking that could not be loaded: close and confirm are taken again, and the screen is told.
     */
    private suspend fun failConfirmation(message: String) {
        // Loading is cleared before BookingFailed is emitted, so a collector reacting to the
        // failure already reads isLoading = false from getState.
        Logger.error(message)
        stateFlow.update { it.copy(isLoading = false) }
        events.emit(LogbookEffect.BookingFailed)
    }

    /**
     * Loads a booking from the main state (for ASAP bookings).
     */
    private suspend fun loadBooking(): Either<Unit, Booking> = withContext(ioDispatcher) {
        // A Left from getMainState becomes Left with no detail; a non-Loaded main state becomes
        // Left too.
        getMainStateUseCase.getMainState().mapLeft { }.flatMap { mainState ->
            if (mainState is MainState.Loaded) {
                // Station fields come from the main state, while form fields are read from the UI
                // state at this moment, so edits made during the load are included.
                Booking(
                    stationId = mainState.stationId,
                    stationType = mainState.stationType,
                    destination = currentState().destination,
                    reason = currentState().reason,
                    visitedPartner = currentState().visitedPartner
                ).right()
            } else {
                // Main state that loaded but is not Loaded is treated the same as a failed call.
                Unit.left()
            }
        }
    }

    /**
     * Loads the current booking dates.
     */
    private suspend fun loadBookingDates(): Either<Unit, BookingDates> = withContext(ioDispatcher) {
        // No dates chosen is a Left like any other failure to load them.
        getBookingDatesUseCase.getCurrentBooking().flatMap { it?.right() ?: Unit.left() }
    }

    /**
     * Builds a confirmation effect for ASAP bookings.
     */
    private fun buildConfirmation(
        uiState: LogbookUiState,
        booking: Booking
    ): LogbookEffect.Confirmation = LogbookEffect.Confirmation(
        stationId = booking.stationId,
        destination = uiState.destination,
        reason = uiState.reason,
        isVisitedPartner = uiState.visitedPartner,
        stationType = booking.stationType,
        userRideTimingType = uiState.stationType
    )

    /**
     * Builds booking details effect for scheduled bookings.
     */
    private fun buildBookingDetails(
        uiState: LogbookUiState,
        booking: Booking
    ): LogbookEffect.BookingDetails = LogbookEffect.BookingDetails(
        stationId = booking.stationId,
        destination = uiState.destination,
        reason = uiState.reason,
        isVisitedPartner = uiState.visitedPartner,
        stationType = booking.stationType,
        userRideTimingType = uiState.stationType,
        reservationStart = booking.reservationStart,
        reservationEnd = booking.reservationEnd
    )

    /**
     * Each call reads the latest value, so two calls in one method can see different states if an
     * edit lands in between.
     */
    private fun currentState() = state.value

    /**
     * Unlike the other two builders, no Booking is needed, so this effect has no station or
     * reservation data.
     */
    private fun buildConfirmEvent(
        uiState: LogbookUiState
    ): LogbookEffect.ConfirmEvent = LogbookEffect.ConfirmEvent(
        destination = uiState.destination,
        reason = uiState.reason,
        isVisitedPartner = uiState.visitedPartner
    )

    /**
     * Loads a scheduled booking combining main state and booking dates.
     */
    private suspend fun loadScheduledBooking(): Either<Unit, Booking> = withContext(ioDispatcher) {
        // The error detail is dropped to Unit so that both sources share one Left type for zip.
        val mainStateResult = getMainStateUseCase.getMainState().mapLeft { }
        // loadBookingDates is called even when mainStateResult is already Left, because the
        // argument is evaluated first. zip gives Right only when both are Right. For example, main
        // state Right(Loaded) with dates Left gives Left(Unit), and no Booking is built.
        mainStateResult.zip(loadBookingDates()) { mainState: MainState, bookingDates: BookingDates ->
            if (mainState is MainState.Loaded) {
                Booking(
                    stationId = mainState.stationId,
                    stationType = mainState.stationType,
                    destination = currentState().destination,
                    reason = currentState().reason,
                    visitedPartner = currentState().visitedPartner,
                    reservationStart = bookingDates.startDateMillis,
                    reservationEnd = bookingDates.endDateMillis
                )
            } else {
                // Null marks a main state that is not Loaded. The flatMap below turns it into
                // Left, so callers see a single failure shape.
                null
            }
        }.flatMap { booking ->
            if (booking != null) {
                booking.right()
            } else {
                Unit.left()
            }
        }
    }

    /**
     * Checks if the user's service type is scheduled.
     */
    private suspend fun checkScheduledTimingType(): Boolean = withContext(ioDispatcher) {
        // Takes the stream's current value once instead of collecting it, so a later change in
        // service type does not affect a confirmation already in progress.
        selectedUserServiceStreamUseCase.execute().value.isScheduled()
    }

    /**
     * Each setter copies only its own field, so concurrent edits to other fields are kept; the log
     * line reads state after the update.
     */
    private fun setFlagged(value: Boolean) {
        stateFlow.update { logbookUiState -> logbookUiState.copy(flagged = value) }
        Logger.debug("Set new State: ${state.value}")
    }

    private fun setSubmitEnabled(value: Boolean) {
        stateFlow.update { logbookUiState -> logbookUiState.copy(submitEnabled = value) }
        Logger.debug("Set new State: ${state.value}")
    }

    private fun setDateText(value: String) {
        stateFlow.update { logbookUiState -> logbookUiState.copy(dateText = value) }
        Logger.debug("Set new State: ${state.value}")
    }

    private fun setTimeText(value: String) {
        stateFlow.update { logbookUiState -> logbookUiState.copy(timeText = value) }
        Logger.debug("Set new State: ${state.value}")
    }

    private fun setStatusText(value: String) {
        stateFlow.update { logbookUiState -> logbookUiState.copy(statusText = value) }
        Logger.debug("Set new State: ${state.value}")
    }

    /**
     * Collect this before sending events, since effects emitted with no collector are lost.
     */
    fun getEvents(): SharedFlow<LogbookEffect> = events.asSharedFlow()

    /**
     * Always holds a value (initially initialState), so the screen can render before any event
     * arrives.
     */
    fun getState(): StateFlow<LogbookUiState> = state

    /**
     * The work runs in a coroutine, so the call returns at once. Close and confirm start a further
     * coroutine, so several quick confirm taps each run the full confirmation path.
     */
    fun handleEvent(event: LogbookEvent) {
        viewModelScope.launch {
            when (event) {
                is LogbookEvent.CloseClicked -> startCloseView()
                is LogbookEvent.ConfirmClicked -> runFormConfirmation()
                is LogbookEvent.StatusTextChanged -> setStatusText(event.value)
                is LogbookEvent.DateChanged -> setDateText(event.value)
                is LogbookEvent.TimeChanged -> setTimeText(event.value)
                is LogbookEvent.SubmitEnabledChanged -> setSubmitEnabled(event.value)
                is LogbookEvent.FlaggedChanged -> setFlagged(event.value)
            }
        }
    }

    companion object
}
