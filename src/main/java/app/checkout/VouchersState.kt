/*
 * Voucher loading state; its accessors read Succeed data and return empty or null results
 * otherwise.
 */
package app.checkout

import checkout.model.VoucherItemModel as UserVoucher

internal sealed interface VouchersState {
    data object Loading : VouchersState
    data object Idle : VouchersState
    data class Succeed(
        val userVouchers: List<UserVoucher>,
        val selectedUserVoucherCode: String?,
    ) : VouchersState

    /**
     * Null unless the state is Succeed with a selected code.
     */
    val selectedVoucherCode: String? get() = (this as? Succeed)?.selectedUserVoucherCode

    val vouchers: List<UserVoucher>
        get() = when (this) {
            is Succeed -> userVouchers
            else -> emptyList()
        }

    /**
     * First voucher with an exactly matching code, or null when none matches or nothing is loaded.
     */
    fun findVoucher(code: String): UserVoucher? {
        return when (this) {
            is Succeed -> userVouchers.find { it.code == code }
            else -> null
        }
    }

    companion object {
        val default: VouchersState = Idle
    }
}
