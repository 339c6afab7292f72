/*
 * Holds one voucher's code, type, value and optional currency and expiry.
 */
package seat.code.emobility.storage.model

import java.util.Date

data class VoucherStorage(
    val code: String,
    val voucherType: VoucherTypeStorage,
    val value: String,
    val currencyCode: String?,
    val expirationDate: Date?
)
