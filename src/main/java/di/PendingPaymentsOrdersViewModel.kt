/*
 * Adapts PendingPaymentsOrdersViewModel to the generic ScreenViewModel that a screen renders: the
 * composable takes the view model from the Kodein container, drives its effects, and returns a
 * remembered wrapper. The wrapper turns each PendingPaymentsOrdersUiState into a State and each
 * ActionType into one or two events. Closing and the banner action are sent as EmitFirstEffect and
 * EmitSecondEffect, so what they finally do is decided in the effect collector.
 */
package di

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import model.ErrorKind
import org.kodein.di.compose.LocalDI
import org.kodein.di.direct
import org.kodein.di.instance
import orders.ui.viewmodel.PendingPaymentsOrdersViewModel
import presentation.ActionType
import presentation.PendingPaymentsOrdersEffect
import presentation.PendingPaymentsOrdersEvent
import presentation.PendingPaymentsOrdersUiState
import presentation.State
import screen.ScreenViewModel

/**
 * The pending-payments view model as its screen speaks to it. On first composition it starts
 * collecting the orders and asks for them; its first effect closes the screen, its second asks for
 * the orders' statuses again.
 */
@Composable
internal fun pendingPaymentsOrdersViewModel(): ScreenViewModel<State, ActionType> {
    val di = LocalDI.current
    // The viewModel factory runs only when the owner's store has no instance yet, so the container
    // is asked once and the same view model survives recomposition and configuration changes.
    val viewModel = viewModel { di.direct.instance<PendingPaymentsOrdersViewModel>() }
    // Null when the context is not an Activity, and then FirstEffect does nothing.
    val activity = LocalContext.current as? Activity
    // Keyed on the view model, so the two events are sent and collection starts once per instance;
    // leaving composition cancels the collection.
    LaunchedEffect(viewModel) {
        viewModel.handleEvent(PendingPaymentsOrdersEvent.Initialize)
        viewModel.handleEvent(PendingPaymentsOrdersEvent.RefreshOrders)
        viewModel.events.collect { effect ->
            when (effect) {
                PendingPaymentsOrdersEffect.FirstEffect -> activity?.finish()
                PendingPaymentsOrdersEffect.SecondEffect -> viewModel.handleEvent(PendingPaymentsOrdersEvent.RefreshOrders)
            }
        }
    }
    // Keyed on the view model, so the wrapper and its derived state flow are built once per
    // instance rather than on every recomposition.
    return remember(viewModel) { PendingPaymentsOrdersScreenModel(viewModel) }
}

private class PendingPaymentsOrdersScreenModel(private val viewModel: PendingPaymentsOrdersViewModel) : ScreenViewModel<State, ActionType> {
    /**
     * Eagerly in viewModelScope, so the mapping runs for the view model's whole life; the seed is
     * the mapped current uiState, so state.value is right before the first emission.
     */
    override val state: StateFlow<State> = viewModel.uiState
        .map(::toState)
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, toState(viewModel.uiState.value))

    /**
     * A when used as a value with no else branch, so a new ActionType does not compile until it is
     * handled here.
     */
    override fun onAction(action: ActionType) = when (action) {
        // ClearError goes first because toState shows Failure whenever an error is present, ahead
        // of any orders.
        ActionType.RetryClick -> {
            viewModel.handleEvent(PendingPaymentsOrdersEvent.ClearError)
            viewModel.handleEvent(PendingPaymentsOrdersEvent.RefreshOrders)
        }
        ActionType.PayAllItemOrdersClick -> viewModel.handleEvent(PendingPaymentsOrdersEvent.RetryAll)
        ActionType.BannerActionClick -> viewModel.handleEvent(PendingPaymentsOrdersEvent.EmitSecondEffect)
        ActionType.OnBack, ActionType.CloseSessionClick -> viewModel.handleEvent(PendingPaymentsOrdersEvent.EmitFirstEffect)
    }

    /** A failed command shows the error page; orders show as cards; anything else is the empty screen. */
    private fun toState(uiState: PendingPaymentsOrdersUiState): State = when {
        // Checked first, so even a Loaded state with orders shows the error page; every error
        // becomes UNKNOWN.
        uiState.error() != null -> State.Failure(ErrorKind.UNKNOWN)
        // Example: Loaded with two orders, retryAllEnabled true and isLoading true gives Success
        // with the pay button disabled; Loaded with no orders gives Empty.
        uiState is PendingPaymentsOrdersUiState.Loaded && uiState.orders.isNotEmpty() -> State.Success(
            reauthRequired = false,
            payButtonEnabled = uiState.retryAllEnabled && !uiState.isLoading,
            pendingItemOrders = uiState.orders,
            totalAmount = uiState.total,
        )
        else -> State.Empty(reauthRequired = false, loginError = false)
    }
}
