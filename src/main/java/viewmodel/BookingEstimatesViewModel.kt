/*
 * Each screen event runs in its own coroutine in the view model's scope. Start fetches a price and
 * publishes it as a ContentState, and EstimateSelected turns the estimate that fetch stored into a
 * one-shot navigation effect. State is a StateFlow that keeps its latest value for the screen.
 * Effects pass through a buffered channel, so each effect reaches one collector once. A selection
 * can only succeed after a Start has loaded an estimate with the same id.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.MainState
import app.usecase.GetBookingStateUseCase
import app.usecase.MainStateFlowUseCase
import contract.BookingEstimatesEffect
import contract.BookingEstimatesEvent
import contract.ContentState
import datasource.Estimate
import datasource.EstimateError
import datasource.EstimatesDataSource
import formatters.CurrencyFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.util.Date

/**
 * Prices the chosen vehicle group over the booking dates the user picked; selecting the estimate
 * books the group at the station the map shows, and a dismissed dialog closes the screen.
 */
class BookingEstimatesViewModel(
    private val estimates: EstimatesDataSource,
    private val getBookingStateUseCase: GetBookingStateUseCase,
    private val mainStateFlowUseCase: MainStateFlowUseCase,
    private val currencyFormatter: CurrencyFormatter,
) : ViewModel() {
    /**
     * Starts as Loading, so the screen shows progress before the first Start event arrives.
     */
    private val mutableState = MutableStateFlow<ContentState>(ContentState.Loading)
    val state: StateFlow<ContentState> = mutableState.asStateFlow()

    /**
     * Buffered, so send suspends only once the buffer is full. receiveAsFlow hands each effect to
     * a single collector, not to every collector.
     */
    private val effectChannel = Channel<BookingEstimatesEffect>(Channel.BUFFERED)
    val effects: Flow<BookingEstimatesEffect> = effectChannel.receiveAsFlow()

    /**
     * Holds the last estimate that loaded successfully, and select books only when the chosen id
     * matches it. A failed load does not overwrite it.
     */
    private var estimate: Estimate? = null

    fun send(event: BookingEstimatesEvent) {
        viewModelScope.launch {
            when (event) {
                is BookingEstimatesEvent.Start -> load(event.vehicleGroupId, event.model)
                is BookingEstimatesEvent.EstimateSelected -> select(event.vehicleGroupId, event.estimateId)
                BookingEstimatesEvent.DialogDismissed -> effectChannel.send(BookingEstimatesEffect.Close)
            }
        }
    }

    private suspend fun load(vehicleGroupId: String, model: String) {
        mutableState.value = ContentState.Loading
        // Without booking dates there is nothing to price, so the state becomes GenericError and
        // loading stops.
        val dates = getBookingStateUseCase.getBookingState().value ?: return run { mutableState.value = ContentState.GenericError }
        val start = Date(dates.startDateMillis)
        val end = Date(dates.endDateMillis)
        // The fetch runs on the IO dispatcher. fold maps a NoTariff failure to its own state and
        // any other failure to GenericError.
        mutableState.value = withContext(Dispatchers.IO) { estimates.getEstimate(vehicleGroupId, start, end) }.fold(
            { if (it == EstimateError.NoTariff) ContentState.NoTariff else ContentState.GenericError },
        ) {
            estimate = it
            // Uses a medium date with a short time in the device locale, and the same format
            // renders both the start and the end.
            val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            ContentState.Estimates(it.id, model, it.promotionCode, currencyFormatter.format(it.amount, it.currency), format.format(start), format.format(end))
        }
    }

    /** The booking goes to the station the map has loaded; without one there is nowhere to book. */
    private suspend fun select(vehicleGroupId: String, estimateId: String) {
        val station = mainStateFlowUseCase.getMainStateFlow().value as? MainState.Loaded
        val dates = getBookingStateUseCase.getBookingState().value
        val selected = estimate?.takeIf { it.id == estimateId }
        if (station == null || dates == null || selected == null) return run { mutableState.value = ContentState.GenericError }
        effectChannel.send(
            BookingEstimatesEffect.NavigateToBooking(
                station.stationId, vehicleGroupId, station.stationType, dates.startDateMillis, dates.endDateMillis, selected.hasDeposit,
            ),
        )
    }
}
