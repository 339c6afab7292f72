/*
 * Renders the pending-payment orders screen in Compose from view-model state supplied by
 * ViewModelScreen, along with an onAction callback. The top-level composable picks empty, success
 * or error content from the State subtype. The empty and success paths share one scaffold, whose
 * collapsing top bar sends OnBack. The success path adds a banner, a keyed list of unpaid order
 * cards and a bottom bar with pay and close-session buttons. All user input leaves as ActionType
 * values through onAction, and nothing is kept here beyond remembered lambdas and the top bar
 * scroll state.
 */
package pendingpayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import banner.Banner
import banner.BannerType
import buttons.PrimaryButton
import buttons.SecondaryButton
import di.pendingPaymentsOrdersViewModel
import feedback.SomethingWentWrong
import feedback.banner
import model.ErrorKind
import presentation.ActionType
import presentation.State
import resources.R
import screen.ViewModelScreen
import theme.AppTheme
import topbar.NavigationIconType
import topbar.TopBar
import util.unreachable

@Composable
fun PendingPaymentsOrdersScreen() {
    // Every state that is neither Empty nor Success goes to the error view, which reads only
    // errorKind and turns a retry into ActionType.RetryClick.
    ViewModelScreen(pendingPaymentsOrdersViewModel()) { state, onAction ->
        // Picks the content for the current screen state
        when (state) {
            is State.Empty -> EmptyPendingPaymentsOrders(state = state, onAction = onAction)
            is State.Success -> PendingPaymentOrders(state = state, onAction = onAction)
            else -> PendingPaymentsOrdersError(
                state = state,
                onRetry = { onAction(ActionType.RetryClick) }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PendingPaymentsOrdersScaffold(
    onAction: (ActionType) -> Unit,
    bottomBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // The scroll state is remembered, so it survives recomposition. Passing its
    // nestedScrollConnection to the Scaffold is what lets scrolling the list collapse the top bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBar(
                title = stringResource(R.string.pending_payment_order_screen_title),
                navigationIconType = NavigationIconType.BACK,
                scrollBehavior = scrollBehavior,
                navigationIconOnClick = { onAction(ActionType.OnBack) },
                modifier = Modifier.fillMaxWidth()
            )
        },
        bottomBar = { bottomBar() },
        content = { paddingValues ->
            content(paddingValues)
        }
    )
}

@Composable
private fun PendingPaymentsOrdersError(
    state: State, onRetry: () -> Unit
) {
    AppTheme {
        // AUTH and UNKNOWN differ only in their title and message strings; both wire onRetry to
        // the primary and the secondary action. A state arriving here with a null errorKind is
        // sent to unreachable(), so error states are expected to carry a kind.
        when (state.errorKind) {
            ErrorKind.AUTH -> SomethingWentWrong(
                title = stringResource(R.string.pending_payment_session_expired_title),
                message = stringResource(R.string.pending_payment_session_expired_subtitle),
                primaryLabel = stringResource(R.string.retry),
                primaryAction = onRetry,
                backgroundResId = R.drawable.global_error_bkg,
                backgroundColor = AppTheme.colors.error,
                bannerExpanded = true,
                secondaryAction = onRetry
            )

            ErrorKind.UNKNOWN -> SomethingWentWrong(
                title = stringResource(R.string.pending_payment_order_error_title),
                message = stringResource(R.string.pending_payment_order_error_subtitle),
                primaryLabel = stringResource(R.string.retry),
                primaryAction = onRetry,
                backgroundResId = R.drawable.global_error_bkg,
                backgroundColor = AppTheme.colors.error,
                bannerExpanded = true,
                secondaryAction = onRetry
            )

            null -> unreachable()
        }
    }
}

@Composable
private fun EmptyPendingPaymentsOrders(
    state: State.Empty, onAction: (ActionType) -> Unit
) {
    AppTheme {
        // The reauthentication banner is emitted ahead of any other content whenever the flag is
        // set, independent of loginError.
        if (state.reauthRequired) {
            banner()
        }
        if (state.loginError) {
            // The lambda is keyed on onAction, so it is rebuilt only when the callback changes. It
            // always sends RetryClick first and OnBack second.
            val retry: () -> Unit = remember(onAction) {
                {
                    onAction(ActionType.RetryClick)
                    onAction(ActionType.OnBack)
                }
            }

            SomethingWentWrong(
                title = stringResource(R.string.pending_payment_login_error_title),
                message = null,
                primaryLabel = stringResource(R.string.retry),
                primaryAction = retry,
                backgroundResId = R.drawable.login_error_illustration,
                backgroundColor = AppTheme.colors.neutral,
                bannerExpanded = true,
                secondaryAction = retry
            )
        }
        // The scaffold gets an empty bottom bar and empty content. Beyond any banner or
        // login-error view above, the empty state shows just the top bar with its back action.
        PendingPaymentsOrdersScaffold(
            onAction = onAction,
            bottomBar = {},
            content = {}
        )
    }
}

@Composable
private fun PendingPaymentOrders(
    state: State.Success, onAction: (ActionType) -> Unit
) {
    AppTheme {
        if (state.reauthRequired) {
            banner()
        }
        PendingPaymentsOrdersScaffold(
            onAction = onAction,
            bottomBar = {
                PendingPaymentsOrderBottomBar(
                    state = state, onAction = onAction
                )
            },
            content = { paddingValues ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    // The first list item is a banner chosen by payButtonEnabled. When it is true,
                    // an informational Success banner appears. When it is false, a Warning banner
                    // with a title and subtitle appears, and dismissing it sends
                    // BannerActionClick.
                    item {
                        if (state.payButtonEnabled) {
                            Banner(
                                bannerType = BannerType.Success,
                                message = stringResource(R.string.pending_payment_orders_banner_info),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp)
                            )
                        } else {
                            Banner(
                                bannerType = BannerType.Warning,
                                message = stringResource(R.string.pending_payment_orders_banner_title),
                                subtitle = stringResource(R.string.pending_payment_orders_banner_message),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp),
                                onDismiss = remember(onAction) {
                                    { onAction(ActionType.BannerActionClick) }
                                }
                            )
                        }
                    }
                    // Rows are keyed by order id so Compose can track each card across updates.
                    // Ids must be unique within pendingItemOrders, because LazyColumn rejects
                    // duplicate keys.
                    items(state.pendingItemOrders, key = { it.id }) { order ->
                        UnpaidOrderCard(order)
                    }
                }
            }
        )
    }
}

@Composable
private fun PendingPaymentsOrderBottomBar(
    state: State.Success, onAction: (ActionType) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The divider separates the bottom bar from the scrolling list above it.
        Divider(color = AppTheme.outlines.subtle)
        // When totalAmount is non-null, it is passed as the format argument of the itemised pay
        // label. For example, an amount of 12.50 is inserted into that string. When it is null,
        // the generic pay label is used instead.
        val text = state.totalAmount?.let {
            stringResource(R.string.pending_payment_order_item_pay_button, it)
        } ?: stringResource(R.string.pending_payment_order_pay_button)
        // The pay button and the close-session button both take their enabled state from
        // payButtonEnabled. When paying is disabled, closing the session is disabled too.
        PrimaryButton(
            text = text,
            enabled = state.payButtonEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = remember(onAction) {
                { onAction(ActionType.PayAllItemOrdersClick) }
            }
        )
        // Only this last button gets bottom padding, which leaves 16dp below the bar's final
        // element.
        SecondaryButton(
            text = stringResource(R.string.pending_close_session_button),
            enabled = state.payButtonEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            onClick = remember(onAction) {
                { onAction(ActionType.CloseSessionClick) }
            }
        )
    }
}
