/*
 * Models the basket vouchers screen as state, user events and one-off effects. selectVoucher
 * returns a copy of the list with isSelected true on every item whose code equals the given one
 * and false on the rest. An unknown code therefore clears the selection, and the state itself is
 * left unchanged.
 */
package ui

import model.BasketVoucher
import presentation.VoucherItemModel

/** The basket's vouchers screen: the user's vouchers, the one applied to the basket and what is under way. */
data class BasketVouchersState(
    val isVisible: Boolean,
    val isLoading: Boolean,
    val hasError: Boolean,
    val basketId: String,
    val voucherId: String,
    val voucher: BasketVoucher?,
    val vouchers: List<VoucherItemModel>,
) {
    /** The vouchers with only the one of [code] marked selected. */
    fun selectVoucher(code: String): List<VoucherItemModel> = vouchers.map { it.copy(isSelected = it.code == code) }

    companion object {
        /**
         * The starting state is hidden and idle with no error, empty basket and voucher ids, no
         * applied voucher and an empty list.
         */
        fun default() = BasketVouchersState(false, false, false, "", "", null, emptyList())
    }
}

sealed interface BasketVouchersEvent {
    data object Back : BasketVouchersEvent
    data object Refresh : BasketVouchersEvent
    data object Toggle : BasketVouchersEvent
    data object Load : BasketVouchersEvent
    data object AddNew : BasketVouchersEvent
    data object Restore : BasketVouchersEvent
    /**
     * The only event that carries data: the list item to apply in place of the current voucher.
     */
    data class Replace(val voucher: VoucherItemModel) : BasketVouchersEvent
    data object Remove : BasketVouchersEvent
}

sealed interface BasketVouchersEffect {
    data object NavigateBack : BasketVouchersEffect
    data object NavigateToAddNewVoucher : BasketVouchersEffect
    data object ShowUnauthorized : BasketVouchersEffect
    data object ShowError : BasketVouchersEffect
    data object ShowExpired : BasketVouchersEffect
    data object ShowInvalid : BasketVouchersEffect
    data object ShowUsed : BasketVouchersEffect
    data object ShowNotApplicable : BasketVouchersEffect
    data object ShowMinimumAmountNotReached : BasketVouchersEffect
    data object ShowNotFound : BasketVouchersEffect
    data object ShowAlreadyApplied : BasketVouchersEffect
}
