/*
 * A view model for the basket-voucher screen that keeps screen state in a StateFlow and sends
 * one-off effects, such as navigation and error messages, through a SharedFlow. Each event passed
 * to handleEvent starts a coroutine that dispatches to a private handler. Replace and remove call
 * their use case and then updateBasket; restore calls updateBasket alone. Each of these sets
 * isLoading around the work and turns a failure into an effect. The basket stream subscription
 * writes voucher, basketId and voucherId into state, and later handlers read these through
 * currentState.
 */
package voucher.basket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.computations.either
import arrow.core.flatMap
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.GetBasketStreamUseCase
import usecase.GetValidUserVouchersUseCase
import usecase.RemoveVoucherFromBasketUseCase
import usecase.ReplaceVoucherInBasketUseCase
import usecase.UpdateBasketUseCase
import app.pass.formatting.VoucherUiMapper as BasketVoucherFormatter
import presentation.VoucherItemModel as VoucherItem
import model.VouchersError as UserVouchersError
import model.VoucherError
import ui.BasketVouchersEffect
import ui.BasketVouchersEvent
import ui.BasketVouchersState

class BasketVouchersViewModel(
  private val getValidUserVouchersUseCase: GetValidUserVouchersUseCase,
  private val getBasketStreamUseCase: GetBasketStreamUseCase,
  private val replaceVoucherInBasketUseCase: ReplaceVoucherInBasketUseCase,
  private val removeVoucherFromBasketUseCase: RemoveVoucherFromBasketUseCase,
  private val updateBasketUseCase: UpdateBasketUseCase,
  private val basketVoucherFormatter: BasketVoucherFormatter,
  initialState: BasketVouchersState = BasketVouchersState.default(),
  initialEvent: BasketVouchersEvent? = BasketVouchersEvent.Refresh,
) : ViewModel() {
  private val mutableState = MutableStateFlow(initialState)
  private val state: StateFlow<BasketVouchersState> = mutableState.asStateFlow()
  /**
   * Created with no replay and no buffer, so emit waits for active collectors and drops the effect
   * when nobody is collecting.
   */
  private val events = MutableSharedFlow<BasketVouchersEffect>()

  init {
    // With the default Refresh, the basket stream subscription starts at construction, and passing
    // null skips it.
    initialEvent?.let { handleEvent(it) }
  }

  fun handleEvent(event: BasketVouchersEvent) {
    viewModelScope.launch {
      when (event) {
        BasketVouchersEvent.Back -> goBack()
        BasketVouchersEvent.Refresh -> subscribeToBasketChanges()
        BasketVouchersEvent.Toggle -> toggleVisibility()
        BasketVouchersEvent.Load -> getUserVouchers()
        BasketVouchersEvent.AddNew -> navigateToAddNewVoucher()
        BasketVouchersEvent.Restore -> restoreBasketState()
        is BasketVouchersEvent.Replace -> replaceVoucherToBasket(event.voucher)
        is BasketVouchersEvent.Remove -> removeVoucherFromBasket()
      }
    }
  }

  private fun goBack() = viewModelScope.launch {
    events.emit(BasketVouchersEffect.NavigateBack)
  }

  private fun toggleVisibility() = mutableState.update {
    it.copy(
      isVisible = it.isVisible.not(),
    )
  }

  private fun navigateToAddNewVoucher() = viewModelScope.launch {
    events.emit(BasketVouchersEffect.NavigateToAddNewVoucher)
  }

  private fun removeVoucherFromBasket() = viewModelScope.launch {
    val basketId = currentState().basketId
    val voucherId = currentState().voucherId

    // The stream stores "" when the basket has no code, so this returns before touching isLoading
    // when no voucher is applied.
    if (voucherId.isEmpty()) return@launch

    mutableState.update { it.copy(isLoading = true) }

    // After a successful removal the basket is refreshed before the loading state ends.
    val result = removeVoucherFromBasketUseCase(
      basketId = basketId,
      voucherId = voucherId,
    )
      .flatMap { updateBasket() }

    // Cleared before the result is inspected, so loading ends on both success and failure.
    mutableState.update { it.copy(isLoading = false) }

    result.fold(
      ifLeft = { error ->
        val event = if (error == VoucherError.Unauthorized) {
          BasketVouchersEffect.ShowUnauthorized
        } else {
          BasketVouchersEffect.ShowError
        }
        events.emit(event)
      },
      ifRight = {},
    )
  }

  private fun replaceVoucherToBasket(voucher: VoucherItem) = viewModelScope.launch {
    // A missing voucher becomes "", so the comparison still runs when nothing is applied.
    val voucherId = currentState().voucher?.code ?: ""

    // We make sure that we do not run the use case if the voucher code is the same.
    if (voucherId == voucher.code) return@launch

    mutableState.update { it.copy(isLoading = true) }

    // Only voucher.id goes to the use case, and the basket refresh that follows a success uses the
    // stored basketId.
    val result = replaceVoucherInBasketUseCase(voucher.id)
      .flatMap { updateBasket() }

    mutableState.update { it.copy(isLoading = false) }

    result.fold(
      ifLeft = { error ->
        val event = when (error) {
          // Each listed VoucherError maps to a matching effect, and any other error falls through
          // to ShowError.
          VoucherError.Expired -> BasketVouchersEffect.ShowExpired
          VoucherError.Invalid -> BasketVouchersEffect.ShowInvalid
          VoucherError.Used -> BasketVouchersEffect.ShowUsed
          VoucherError.NotApplicable -> BasketVouchersEffect.ShowNotApplicable
          VoucherError.MinimumAmountNotReached -> BasketVouchersEffect.ShowMinimumAmountNotReached
          VoucherError.NotFound -> BasketVouchersEffect.ShowNotFound
          VoucherError.Unauthorized -> BasketVouchersEffect.ShowUnauthorized
          VoucherError.AlreadyApplied -> BasketVouchersEffect.ShowAlreadyApplied
          else -> BasketVouchersEffect.ShowError
        }
        events.emit(event)
      },
      ifRight = {},
    )
  }

  private fun restoreBasketState() = viewModelScope.launch {
    mutableState.update { it.copy(isLoading = true) }
    // Restore only refreshes the basket for the current basketId, without changing the applied
    // voucher first.
    val result = updateBasket()
    mutableState.update { it.copy(isLoading = false) }
    result.fold(
      ifLeft = {
        events.emit(BasketVouchersEffect.ShowError)
      },
      ifRight = {},
    )
  }

  private fun subscribeToBasketChanges() {
    viewModelScope.launch {
      getBasketStreamUseCase()
        .collect { basketChange ->
          val basketId = basketChange.id ?: ""
          // Null id or code are stored as "", which removeVoucherFromBasket treats as no voucher
          // applied.
          val voucherId = basketChange.code ?: ""
          // The voucher list is rebuilt by selectVoucher on the state read through currentState,
          // using the new voucherId.
          mutableState.update {
            it.copy(
              voucher = basketChange.voucher,
              basketId = basketId,
              voucherId = voucherId,
              vouchers = currentState().selectVoucher(voucherId),
            )
          }
        }
    }
  }

  /**
   * The basketId is read at call time, so the refresh uses whatever the stream last stored, or the
   * initial state's value before the first emission.
   */
  private suspend fun updateBasket(): Either<VoucherError, Unit> =
    updateBasketUseCase(currentState().basketId)

  /**
   * Only a read-only view is exposed, and effects emitted while nothing collects are lost.
   */
  fun getEvents(): SharedFlow<BasketVouchersEffect> = events.asSharedFlow()

  fun getState(): StateFlow<BasketVouchersState> = state

  private fun currentState() = state.value

  private fun getUserVouchers() = viewModelScope.launch {
    either<UserVouchersError, List<VoucherItem>> {
      // bind stops the either block on a UserVouchersError, so no mapping or selection happens and
      // the left branch sets hasError.
      val vouchers = basketVoucherFormatter.map(getValidUserVouchersUseCase().bind())
      val selectedCode = currentState().voucher?.code
      // Only the voucher currently applied to the basket is marked as selected.
      vouchers.map { voucher ->
        if (voucher.code == selectedCode) {
          voucher.copy(isSelected = true)
        } else {
          voucher.copy(isSelected = false)
        }
      }
    }
      .fold(
        ifLeft = {
          mutableState.update { it.copy(hasError = true) }
        },
        ifRight = { vouchers ->
          mutableState.update {
            // For example, with three valid vouchers and code "A" applied, only the voucher with
            // code "A" has isSelected true and isVisible becomes false. An empty list sets
            // isVisible to true.
            it.copy(
              isVisible = vouchers.isEmpty(),
              hasError = false,
              vouchers = vouchers,
            )
          }
        },
      )
  }
}
