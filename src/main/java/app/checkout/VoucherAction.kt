/*
 * Voucher commands; only OnVoucherSelected carries data, the chosen voucher code.
 */
package app.checkout

sealed interface VoucherAction {
    data object Start : VoucherAction
    data class OnVoucherSelected(val voucherCode: String) : VoucherAction
    data object Back : VoucherAction
    data object Refresh : VoucherAction
}
