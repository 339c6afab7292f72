package formatter

import pendingpayments.model.UnpaidOrder

/** Turns unpaid orders into the rows the pending-payments screen lists. */
class PendingPaymentsOrdersFormatter {
    /** The order card formats an order itself, so a row is the order. */
    fun formatOrder(order: UnpaidOrder): UnpaidOrder = order

    /** Orders carry no amount, so there is no total to show: the pay button keeps its plain label. */
    fun formatTotal(orders: List<UnpaidOrder>): String? = null
}
