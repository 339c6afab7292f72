package model

import pendingpayments.model.UnpaidOrder

/** What the pending-orders stream holds: loading, refreshing, or the orders last fetched. */
sealed class PendingOrdersStreamResult {
    object Loading : PendingOrdersStreamResult()

    object Refreshing : PendingOrdersStreamResult()

    data class Loaded(val orders: List<UnpaidOrder>) : PendingOrdersStreamResult()
}
