package ordermapping

import pendingpayments.model.UnpaidOrder
import seat.code.emobility.api.order.model.OrderApiModel

object OrderMapper {
    /** An order becomes an unpaid booking when it names its booking, its amount and a known payment status. */
    fun toUnpaidOrder(order: OrderApiModel): UnpaidOrder? {
        val orderId = order.id ?: return null
        val bookingId = order.booking?.id ?: return null
        val amount = order.amount ?: return null
        val currency = order.currency ?: return null
        val status = when (order.status) {
            "processing_payment" -> UnpaidOrder.PaymentStatus.PROCESSING_PAYMENT
            "pending_to_pay" -> UnpaidOrder.PaymentStatus.PENDING_TO_PAY
            else -> return null
        }
        return UnpaidOrder.Booking(orderId, bookingId, status, order.description.orEmpty(), amount, currency)
    }
}
