package pendingpayments.model

sealed class UnpaidOrder {
    /** The order's id. */
    abstract val id: String

    /** Still waiting for the user to pay, as opposed to a payment that is being processed. */
    val isPending: Boolean get() = this is Booking && status == PaymentStatus.PENDING_TO_PAY

    data class Booking(
        val orderId: String,
        val bookingId: String,
        val status: PaymentStatus,
        val description: String,
        val amount: Double,
        val currency: String,
    ) : UnpaidOrder() {
        override val id: String get() = orderId
    }

    enum class PaymentStatus { PROCESSING_PAYMENT, PENDING_TO_PAY }
}
