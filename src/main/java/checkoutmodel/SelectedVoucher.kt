package checkoutmodel

import domain.VoucherType
import java.util.Date

/** The voucher chosen for the next payment; it stops being valid when it expires. */
data class SelectedVoucher(
    val code: String,
    val type: VoucherType,
    val discount: String,
    val currency: String?,
    val expirationDate: Date?,
) {
    val isValid: Boolean get() = expirationDate?.after(Date()) ?: true
}

sealed class SelectedVoucherError {
    object NoSelectedVoucher : SelectedVoucherError()
}
