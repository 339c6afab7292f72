package presentation

import domain.VoucherType
import java.util.Date

/** One of the user's vouchers with its discount, value and end date formatted; its id is its code. */
data class VoucherItemModel(
    val id: String,
    val type: VoucherType,
    val discount: String,
    val currency: String?,
    val validUntil: Date?,
    val formattedDate: String?,
    val formattedDiscount: String,
    val formattedValue: String?,
    val isSelected: Boolean = false,
) {
    val code: String get() = id
}
