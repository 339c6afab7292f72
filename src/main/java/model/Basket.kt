package model

/** The user's basket on the server and the voucher applied to it, if any. */
data class Basket(val id: String?, val voucher: BasketVoucher?) {
    val code: String? get() = voucher?.code
}

data class BasketVoucher(val code: String)

/** Why the server refused a change to the basket's voucher. */
sealed class VoucherError {
    object Unauthorized : VoucherError()
    object Expired : VoucherError()
    object Invalid : VoucherError()
    object Used : VoucherError()
    object NotApplicable : VoucherError()
    object MinimumAmountNotReached : VoucherError()
    object NotFound : VoucherError()
    object AlreadyApplied : VoucherError()
    object Unknown : VoucherError()
}
