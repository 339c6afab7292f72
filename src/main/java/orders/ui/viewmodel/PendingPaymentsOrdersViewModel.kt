/*
 * Drives the pending payments orders screen. UI events enter through handleEvent, and each one
 * runs in its own coroutine on viewModelScope. The private handlers either rewrite the screen
 * state held in mutableUiState or send one-off effects through mutableEvents. Initialize collects
 * the pending orders stream and turns each stream result into a whole new state, carrying the
 * current loading flag and error into it. The refresh and retry handlers set a processing flag
 * while their command use case runs, store an error on Either.Left and only log on Either.Right.
 */
package orders.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.PendingOrdersStreamResult
import usecase.GetPendingOrdersStreamUseCase
import usecase.RetryPendingOrderCommandUseCase
import usecase.UpdatePendingOrdersCommandUseCase
import presentation.PendingPaymentsOrdersEffect
import presentation.PendingPaymentsOrdersEvent
import presentation.PendingPaymentsOrdersUiState
import errors.PendingPaymentsOrdersError
import logging.Logger
import formatter.PendingPaymentsOrdersFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import arrow.core.Either

/**
 * [ViewModel] class of the Pending Payments Orders Screen
 *
 * @property getPendingOrdersStreamUseCase [GetPendingOrdersStreamUseCase]
 * @property updatePendingOrdersCommandUseCase [UpdatePendingOrdersCommandUseCase]
 * @property retryPendingOrderCommandUseCase [RetryPendingOrderCommandUseCase]
 * @property pendingPaymentsOrdersFormatter [PendingPaymentsOrdersFormatter]
 * @param initialState [PendingPaymentsOrdersUiState]
 */
internal class PendingPaymentsOrdersViewModel(
    private val getPendingOrdersStreamUseCase: GetPendingOrdersStreamUseCase,
    private val updatePendingOrdersCommandUseCase: UpdatePendingOrdersCommandUseCase,
    private val retryPendingOrderCommandUseCase: RetryPendingOrderCommandUseCase,
    private val pendingPaymentsOrdersFormatter: PendingPaymentsOrdersFormatter,
    initialState: PendingPaymentsOrdersUiState = PendingPaymentsOrdersUiState.initial()
) : ViewModel() {

    /**
     * Single holder of the screen state; the handlers change it only through update, and uiState
     * exposes it read-only.
     */
    private val mutableUiState = MutableStateFlow(initialState)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Reads the state as it is at this moment; the stream mapping uses it to carry the loading
     * flag and error into the next state.
     */
    private val currentState: PendingPaymentsOrdersUiState
        get() = uiState.value

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the effect, and an effect emitted while nothing collects is not kept for later collectors.
     */
    private val mutableEvents = MutableSharedFlow<PendingPaymentsOrdersEffect>()
    val events = mutableEvents.asSharedFlow()

    private fun hideLoading() {
        mutableUiState.update { it.withLoading(isLoading = false) }
    }

    private fun clearError() {
        mutableUiState.update { it.withError(error = null) }
    }

    /**
     * Collecting suspends the launching coroutine for as long as the stream produces values, so
     * each Initialize event starts one more collection that lasts until the stream ends or
     * viewModelScope is cancelled.
     */
    private suspend fun initialize() {
        getPendingOrdersStreamUseCase().collect { result ->
            val newState = when (result) {
                PendingOrdersStreamResult.Loading -> {
                    PendingPaymentsOrdersUiState.Content(
                        this
                            .currentState
                            .isLoading(),
                        this
                            .currentState
                            .error(),
                        isRefresh = false
                    )
                }

                // isRefresh is true only when the screen already shows a Loaded list; a refresh
                // from any other state is shown the same way as a first load.
                PendingOrdersStreamResult.Refreshing -> {
                    PendingPaymentsOrdersUiState.Content(
                        this
                            .currentState
                            .isLoading(),
                        this
                            .currentState
                            .error(),
                        isRefresh = this
                            .currentState is PendingPaymentsOrdersUiState.Loaded
                    )
                }

                is PendingOrdersStreamResult.Loaded -> {
                    val isLoading = this
                        .currentState
                        .isLoading()
                    // Each order is formatted on its own for display, while the total is computed
                    // from the raw, unformatted orders.
                    val orders = result
                        .orders
                        .map(
                            pendingPaymentsOrdersFormatter::formatOrder
                        )
                    val total = pendingPaymentsOrdersFormatter
                        .formatTotal(result.orders)
                    // all returns true on an empty list, so with no orders retry all is enabled; a
                    // single order that is not pending disables it.
                    val retryAllEnabled = result
                        .orders
                        .all { it.isPending }
                    val error = this
                        .currentState
                        .error()
                    PendingPaymentsOrdersUiState.Loaded(
                        isLoading = isLoading,
                        orders = orders,
                        total = total,
                        retryAllEnabled = retryAllEnabled,
                        error = error
                    )
                }
            }
            // The newly built state replaces the whole current state; loading and error survive
            // only because they were read from currentState above.
            mutableUiState
                .update { newState }
        }
    }

    private suspend fun emitFirstEvent() = mutableEvents
        .emit(PendingPaymentsOrdersEffect.FirstEffect)

    private suspend fun emitSecondEvent() = mutableEvents
        .emit(PendingPaymentsOrdersEffect.SecondEffect)

    /**
     * The processing flag is true exactly while the command is awaited; the outcome is handled
     * only after the flag is cleared.
     */
    private suspend fun refreshOrdersStatus() {
        mutableUiState
            .update { it.withProcessing(isProcessing = true) }
        val result = updatePendingOrdersCommandUseCase()
        mutableUiState
            .update { it.withProcessing(isProcessing = false) }
        // A failure stores UpdateFailed, which stays in the state until a ClearError event resets
        // it; success only writes a log line.
        when (result) {
            is Either.Right -> {
                Logger.log(
                    text = "Update pending payments orders " +
                        "command succeed"
                )
            }

            is Either.Left -> {
                mutableUiState
                    .update {
                        it.withError(
                            error = PendingPaymentsOrdersError.UpdateFailed
                        )
                    }
            }
        }
    }

    private suspend fun retryAllOrders() {
        val orderIds = this
            .currentState
            .selectedOrderIds()
        // With no selected ids, no command runs and the processing flag is never turned on.
        if (orderIds.isEmpty()) return
        mutableUiState
            .update { it.withProcessing(isProcessing = true) }

        // All selected ids go in one call, and a single Either result covers the whole batch.
        val result = retryPendingOrderCommandUseCase(orderIds)

        mutableUiState
            .update { it.withProcessing(isProcessing = false) }
        when (result) {
            is Either.Left -> {
                mutableUiState
                    .update {
                        it.withError(
                            error = PendingPaymentsOrdersError.RetryFailed
                        )
                    }
            }

            is Either.Right -> {
                Logger.log(
                    text = "Retry all pending payments " +
                        "orders command succeed"
                )
            }
        }
    }

    /**
     * Function to handle the [PendingPaymentsOrdersEvent]
     *
     * @param event [PendingPaymentsOrdersEvent]
     */
    fun handleEvent(
        event: PendingPaymentsOrdersEvent
    ) {
        // Each event gets its own coroutine, so a long handler such as Initialize does not hold
        // back later events, and handlers can interleave at their suspension points.
        viewModelScope.launch {
            when (event) {
                PendingPaymentsOrdersEvent
                    .ClearError -> clearError()

                PendingPaymentsOrdersEvent
                    .EmitFirstEffect -> emitFirstEvent()

                PendingPaymentsOrdersEvent
                    .EmitSecondEffect -> emitSecondEvent()

                PendingPaymentsOrdersEvent
                    .HideLoading -> hideLoading()

                PendingPaymentsOrdersEvent
                    .Initialize -> initialize()

                PendingPaymentsOrdersEvent
                    .RefreshOrders -> refreshOrdersStatus()

                // Retry and refresh run one after the other in the same coroutine. The refresh
                // starts only after retry has returned, and it also runs when retry stopped early
                // on an empty selection or failed. A failed refresh then replaces a RetryFailed
                // error with UpdateFailed.
                PendingPaymentsOrdersEvent
                    .RetryAll -> {
                    retryAllOrders()
                    refreshOrdersStatus()
                }
            }
        }
    }
}
