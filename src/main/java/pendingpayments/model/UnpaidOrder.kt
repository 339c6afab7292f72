package pendingpayments.model

sealed class UnpaidOrder {
    data class Booking(
        val orderId: String,
        val bookingId: String,
        val status: PaymentStatus,
        val description: String,
    ) : UnpaidOrder()

    enum class PaymentStatus { PROCESSING_PAYMENT, PENDING_TO_PAY }
}
