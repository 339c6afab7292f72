package seat.code.emobility.api.cost.model

/** What a booking costs, in its currency: in all, while active and while paused, and what was taken off. */
data class CostApiModel(
    val currency: String,
    val totalAmount: Double? = null,
    val activeAmount: Double? = null,
    val pauseAmount: Double? = null,
    val balanceRedeemed: Double? = null,
    val passDiscount: Double? = null,
    val voucherDiscount: Double? = null,
)
