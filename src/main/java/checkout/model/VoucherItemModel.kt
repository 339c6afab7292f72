package checkout.model

/** One of the user's vouchers as the checkout lists it; the dates are already formatted. */
data class VoucherItemModel(
    val code: String,
    val imageUrl: String?,
    val validSince: String?,
    val expiresAt: String?,
)
