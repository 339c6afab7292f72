package formatter

import formatters.CurrencyFormatter
import pendingpayments.model.UnpaidOrder

/** Turns unpaid orders into the rows the pending-payments screen lists. */
class PendingPaymentsOrdersFormatter(private val currencyFormatter: CurrencyFormatter) {
    /** The order card formats an order itself, so a row is the order. */
    fun formatOrder(order: UnpaidOrder): UnpaidOrder = order

    /** The sum of the pending orders in their currency; none pending leaves no total to show. */
    fun formatTotal(orders: List<UnpaidOrder>): String? {
        val pending = orders.filter { it.isPending }.filterIsInstance<UnpaidOrder.Booking>()
        if (pending.isEmpty()) return null
        return currencyFormatter.format(pending.sumOf { it.amount }, pending.first().currency)
    }
}
