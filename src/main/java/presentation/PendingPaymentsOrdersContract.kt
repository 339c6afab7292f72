/*
 * Defines the pending-payments view model's inputs, its one-off effects and its UI state. Both
 * state variants are immutable data classes: withLoading and withError return copies.
 * withProcessing goes through withLoading, so processing and loading share one flag.
 */
package presentation

import errors.PendingPaymentsOrdersError
import pendingpayments.model.UnpaidOrder

/**
 * Inputs that the view model receives; none of them carries data.
 */
sealed class PendingPaymentsOrdersEvent {
    object Initialize : PendingPaymentsOrdersEvent()
    object RefreshOrders : PendingPaymentsOrdersEvent()
    object RetryAll : PendingPaymentsOrdersEvent()
    object ClearError : PendingPaymentsOrdersEvent()
    object HideLoading : PendingPaymentsOrdersEvent()
    object EmitFirstEffect : PendingPaymentsOrdersEvent()
    object EmitSecondEffect : PendingPaymentsOrdersEvent()
}

/** FirstEffect closes the screen; SecondEffect asks for the orders' statuses again. */
sealed class PendingPaymentsOrdersEffect {
    object FirstEffect : PendingPaymentsOrdersEffect()
    object SecondEffect : PendingPaymentsOrdersEffect()
}

/**
 * The pending-payments view model's state: [Content] while the orders load, [Loaded] once they
 * are there. Loading here is a command in progress (update or retry).
 */
sealed class PendingPaymentsOrdersUiState {
    abstract fun isLoading(): Boolean
    abstract fun error(): PendingPaymentsOrdersError?
    abstract fun withLoading(isLoading: Boolean): PendingPaymentsOrdersUiState
    abstract fun withError(error: PendingPaymentsOrdersError?): PendingPaymentsOrdersUiState

    fun withProcessing(isProcessing: Boolean): PendingPaymentsOrdersUiState = withLoading(isLoading = isProcessing)

    /** The orders that "pay all" charges again: the ones still pending. */
    fun selectedOrderIds(): List<String> = (this as? Loaded)?.orders.orEmpty().filter { it.isPending }.map { it.id }

    data class Content(@get:JvmName("loading") val isLoading: Boolean, val error: PendingPaymentsOrdersError?, val isRefresh: Boolean) : PendingPaymentsOrdersUiState() {
        override fun isLoading() = isLoading
        override fun error() = error
        override fun withLoading(isLoading: Boolean) = copy(isLoading = isLoading)
        override fun withError(error: PendingPaymentsOrdersError?) = copy(error = error)
    }

    /**
     * For example, orders [pending A, processing B] give selectedOrderIds() = [A]; Content always
     * gives an empty list.
     */
    data class Loaded(
        @get:JvmName("loading") val isLoading: Boolean,
        val orders: List<UnpaidOrder>,
        val total: String?,
        val retryAllEnabled: Boolean,
        val error: PendingPaymentsOrdersError?,
    ) : PendingPaymentsOrdersUiState() {
        override fun isLoading() = isLoading
        override fun error() = error
        override fun withLoading(isLoading: Boolean) = copy(isLoading = isLoading)
        override fun withError(error: PendingPaymentsOrdersError?) = copy(error = error)
    }

    companion object {
        /**
         * Starts idle: no command running, no error and not a refresh.
         */
        fun initial(): PendingPaymentsOrdersUiState = Content(isLoading = false, error = null, isRefresh = false)
    }
}
