/*
 * Keeps the section's state in a StateFlow and one-off navigation in a SharedFlow, and runs each
 * UI action in its own viewModelScope coroutine. A load fills the cached vouchers list, and a
 * later pick is looked up in that list by id. A pick made before any successful Refresh therefore
 * finds nothing. Selecting or clearing only changes a Succeed state.
 */
package checkout.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.ScreenEvent
import app.checkout.VoucherAction
import app.checkout.VouchersState
import checkout.GetSelectedVoucherUseCase
import checkout.GetVoucherListUseCase
import checkout.SaveSelectedVoucherUseCase
import checkout.SyncRepositoryUseCase
import checkout.model.VoucherItemModel
import checkoutmodel.SelectedVoucher
import domain.TariffItem
import formatters.DateFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The checkout's vouchers section: Refresh lists the user's vouchers with the one applied, picking
 * one applies it, Start applies none, Back asks to open the vouchers screen.
 */
internal class CheckoutVouchersViewModel(
    private val getVoucherListUseCase: GetVoucherListUseCase,
    private val getSelectedVoucherUseCase: GetSelectedVoucherUseCase,
    private val saveSelectedVoucherUseCase: SaveSelectedVoucherUseCase,
    private val clearSelectedVoucherUseCase: SyncRepositoryUseCase,
    private val dateFormatter: DateFormatter,
) : ViewModel() {

    private val stateFlow = MutableStateFlow(VouchersState.default)
    val uiState: StateFlow<VouchersState> = stateFlow.asStateFlow()

    /**
     * With no replay or buffer, emit waits until collectors take the event, and an event sent
     * while nothing collects is dropped.
     */
    private val eventChannel = MutableSharedFlow<ScreenEvent>()
    val events: SharedFlow<ScreenEvent> = eventChannel.asSharedFlow()

    /**
     * The last loaded list, kept so a picked code can be mapped back to its full TariffItem for
     * saving.
     */
    private var vouchers: List<TariffItem> = emptyList()

    fun onUiEvent(event: VoucherAction) {
        viewModelScope.launch {
            when (event) {
                VoucherAction.Refresh -> load()
                VoucherAction.Start -> {
                    // Clears the saved choice first, then removes the highlight from a loaded
                    // list.
                    clearSelectedVoucherUseCase.execute()
                    select(null)
                }
                is VoucherAction.OnVoucherSelected -> vouchers.firstOrNull { it.id == event.voucherCode }?.let {
                    // The voucher's validUntil becomes the SelectedVoucher's expirationDate, which
                    // its isValid check compares with the current time.
                    saveSelectedVoucherUseCase.execute(SelectedVoucher(it.id, it.type, it.discount, it.currency, it.validUntil))
                    select(it.id)
                }
                VoucherAction.Back -> eventChannel.emit(ScreenEvent.Opened)
            }
        }
    }

    /** Idle while the list loads; Loading when it failed, where the section offers a retry. */
    private suspend fun load() {
        stateFlow.value = VouchersState.Idle
        // A failed fetch maps to Loading. On success the cache is replaced, and the saved
        // voucher's code, or null when that lookup fails, marks which row is applied.
        stateFlow.value = getVoucherListUseCase.getVoucherList().fold({ VouchersState.Loading }) { items ->
            vouchers = items
            VouchersState.Succeed(items.map(::toRow), getSelectedVoucherUseCase.execute().getOrNull()?.code)
        }
    }

    /**
     * Outside Succeed there is no list to mark, so the state passes through unchanged.
     */
    private fun select(code: String?) = stateFlow.update { (it as? VouchersState.Succeed)?.copy(selectedUserVoucherCode = code) ?: it }

    /**
     * Missing dates stay null instead of being formatted.
     */
    private fun toRow(item: TariffItem) = VoucherItemModel(
        item.id, item.imageUrl, item.validSince?.let(dateFormatter::formatDate), item.validUntil?.let(dateFormatter::formatDate),
    )
}
