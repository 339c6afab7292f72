/*
 * How a voucher discounts: by a fixed amount, by a percentage, or unknown.
 */
package seat.code.emobility.api.vouchers.model

enum class VoucherTypeApiModel { AMOUNT, PERCENT, UNKNOWN }
