/*
 * A voucher record whose id, type and discount are non-null; its currencies, validity dates,
 * amount and image may be null.
 */
package domain

import java.util.Date

/** A voucher the user owns. */
data class TariffItem(
    val id: String,
    val type: VoucherType,
    val discount: String,
    val currency: String?,
    val validUntil: Date?,
    val amount: Number?,
    val amountCurrency: String?,
    val validSince: Date?,
    val imageUrl: String?,
)

enum class VoucherType { AMOUNT, PERCENT, UNKNOWN }
