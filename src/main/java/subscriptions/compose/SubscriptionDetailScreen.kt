/*
 * Renders a subscription's detail screen in Compose from a view model's state and sends user
 * actions back to it as SubscriptionDetailEvent values through one onEvent callback.
 * SubscriptionDetailScreen is the entry point. It asks for the subscription on ON_CREATE, collects
 * the state and shows one of three things: a loading view, an error dialog, or
 * SubscriptionDetailContent. SubscriptionDetailContent places ActiveSubscriptionDetail or
 * CanceledSubscriptionDetail in a scaffold under a collapsing top bar, and both layouts reuse
 * SubscriptionStatus, SubscriptionDates and SectionRow. The activity finishes only when the view
 * model emits a Close effect.
 */
package subscriptions.compose

import android.app.Activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.subscriptions.viewmodel.SubscriptionViewModel

import buttons.SecondaryButton

import components.InfoDialog as CardSection
import app.dialogs.decision.DecisionDialog
import jw.LoadingView as KcLoading

import contract.SubscriptionDetailEffect
import contract.SubscriptionDetailEvent
import contract.SubscriptionDetailState

import dialogs.ErrorDialog as KcError

import model.StatusType

import seat.code.emobility.core.view.compose.component.lifecycle.ComposableLifecycle

import subscriptions.R

import theme.AppTheme

import topbar.NavigationIconType
import topbar.TopBar

import util.unexpectedState

/**
 * Lays out an active subscription and owns a local flag for the confirmation dialog. The loading
 * overlay and the info dialog are driven by detail, while a confirmed choice is reported as
 * ConfirmAction through onEvent.
 */
@Composable
private fun ActiveSubscriptionDetail(
    detail: SubscriptionDetailState.Active,
    modifier: Modifier = Modifier,
    onEvent: (SubscriptionDetailEvent) -> Unit
) {
    // Shared by the optional rows below. Inside the column's spacedBy(8.dp), each such row ends up
    // 8 + 16 + 8 = 32dp below the item before it.
    val spacerModifier = Modifier.height(16.dp)
    // Controls whether the confirmation DecisionDialog is shown. rememberSaveable keeps it across
    // configuration changes, and the flag never reaches the view model.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val hideDialog = { isExpanded = false }
    // Both closing callbacks of CardSection get this, so any way of closing it sends
    // InfoDialogClosed and leaves hiding it to the next state from the view model.
    val navigateBack: () -> Unit = { onEvent(SubscriptionDetailEvent.InfoDialogClosed) }

    // Drawn in addition to the content, not instead of it, so the details stay composed under the
    // loading view.
    if (detail.isLoading) {
        KcLoading()
    }

    if (detail.showInfoDialog) {
        CardSection(
            stringResource(R.string.subscription_info_title),
            stringResource(R.string.subscription_info_message),
            stringResource(R.string.subscription_info_button),
            R.drawable.ic_subscription_info,
            MaterialTheme.colorScheme.onPrimaryContainer,
            true,
            navigateBack,
            navigateBack
        )
    }

    // The positive button sends ConfirmAction and then closes the dialog locally. Negative and
    // dismiss only close it and send no event.
    if (isExpanded) {
        DecisionDialog(
            stringResource(R.string.subscription_confirm_title),
            stringResource(R.string.subscription_confirm_message),
            stringResource(R.string.subscription_confirm_button),
            stringResource(R.string.subscription_dismiss_button),
            R.drawable.ic_subscription_confirm,
            AppTheme.colors.alert,
            true,
            onPositive = {
                onEvent(SubscriptionDetailEvent.ConfirmAction)
                hideDialog()
            },
            onNegative = hideDialog,
            onDismiss = hideDialog
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SubscriptionStatus(
            status = StatusType.ACTIVE,
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 24.dp)
        )

        SubscriptionDates(
            status = StatusType.ACTIVE,
            activeDate = detail.activeSince,
            canceledDate = detail.canceledOn,
            modifier = Modifier.fillMaxWidth()
        )

        // Each optional field adds its spacer and row only when it is non-null. If all three are
        // null, the column goes straight from the dates to the 32dp spacer before the button.
        detail.businessName?.let { businessName ->
            Spacer(spacerModifier)
            SectionRow(
                label = stringResource(R.string.subscription_business_name_label),
                value = businessName
            )
        }

        detail.companyName?.let { companyName ->
            Spacer(spacerModifier)
            SectionRow(
                label = stringResource(R.string.subscription_company_name_label),
                value = companyName
            )
        }

        detail.rawId?.let { rawId ->
            Spacer(spacerModifier)
            SectionRow(
                label = stringResource(R.string.subscription_raw_id_label),
                value = rawId
            )
        }

        // With spacedBy(8.dp) this leaves 8 + 32 + 8 = 48dp between the last shown item and the
        // button.
        Spacer(Modifier.height(32.dp))

        // Toggles rather than sets isExpanded. While the dialog is open, its own callbacks are
        // what reset the flag.
        SecondaryButton(
            text = stringResource(R.string.subscription_action_button),
            textColor = AppTheme.colors.action,
            onClick = { isExpanded = !isExpanded },
            modifier = Modifier.wrapContentHeight()
        )

        Text(
            text = stringResource(R.string.subscription_action_hint),
            modifier = Modifier.wrapContentWidth(),
            color = AppTheme.textColors.primary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Read-only counterpart of the active layout. It shows the same status tag and dates but only the
 * business name row, and it takes no onEvent, so it raises no events.
 */
@Composable
private fun CanceledSubscriptionDetail(
    detail: SubscriptionDetailState.Canceled,
    modifier: Modifier = Modifier
) {
    val spacerModifier = Modifier.height(16.dp)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        SubscriptionStatus(
            status = StatusType.CANCELED,
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 24.dp)
        )

        SubscriptionDates(
            status = StatusType.CANCELED,
            activeDate = detail.activeSince,
            canceledDate = detail.canceledOn,
            modifier = Modifier.fillMaxWidth()
        )

        detail.businessName?.let { canceledBusinessName ->
            Spacer(spacerModifier)
            SectionRow(
                label = stringResource(R.string.subscription_business_name_label),
                value = canceledBusinessName
            )
        }
    }
}

/**
 * Both callbacks passed to KcError send Back, so dismissing the error is handled the same way as a
 * back press.
 */
@Composable
private fun GenericErrorDialog(
    onEvent: (SubscriptionDetailEvent) -> Unit
) {
    val onDismiss = { onEvent(SubscriptionDetailEvent.Back) }
    KcError(false, onDismiss, onDismiss)
}

/**
 * Stacks a label above its value, the label in the primary text color and the value in the
 * secondary one.
 */
@Composable
private fun SectionRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = label,
            modifier = Modifier.wrapContentWidth(),
            color = AppTheme.textColors.primary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body
        )

        Text(
            text = value,
            modifier = Modifier.wrapContentWidth(),
            color = AppTheme.textColors.secondary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Shows up to two date lines. Example: ACTIVE with activeDate "A" and canceledDate "B" gives an
 * active-since line and a positive-colored active-until line. CANCELED with canceledDate null
 * gives only the active-since line. Both dates null leave the column empty.
 */
@Composable
private fun SubscriptionDates(
    status: StatusType,
    activeDate: String?,
    canceledDate: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        if (activeDate != null) {
            Text(
                text = stringResource(R.string.subscription_active_since, activeDate),
                modifier = Modifier.wrapContentWidth(),
                color = AppTheme.textColors.secondary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body
            )
        }

        // The canceled date is read as the scheduled end for an active subscription and the actual
        // end for a canceled one, so the same field selects one of two strings.
        val dateStatusText = when {
            status == StatusType.ACTIVE && canceledDate != null ->
                stringResource(R.string.subscription_active_until, canceledDate)
            status == StatusType.CANCELED && canceledDate != null ->
                stringResource(R.string.subscription_canceled_on, canceledDate)
            else -> null
        }

        dateStatusText?.let {
            // The color when has no else branch, so it compiles only if these two branches cover
            // every StatusType.
            Text(
                text = it,
                modifier = Modifier.wrapContentWidth(),
                color = when (status) {
                    StatusType.ACTIVE -> AppTheme.colors.positive

                    StatusType.CANCELED -> AppTheme.colors.negative
                },
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Wraps an Active or Canceled state in a Scaffold with a back-arrow TopBar whose title comes from
 * that state. Any other state gets an empty title, and its body calls unexpectedState().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SubscriptionDetailContent(
    state: SubscriptionDetailState,
    onEvent: (SubscriptionDetailEvent) -> Unit
) {
    AppTheme {
        // exitUntilCollapsed lets the top bar collapse as the content scrolls up and expand again
        // only when scrolled back to the top. The Scaffold's nestedScroll modifier feeds it the
        // scroll deltas.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                val title = when (state) {
                    is SubscriptionDetailState.Active -> state.title

                    is SubscriptionDetailState.Canceled -> state.title

                    else -> ""
                }
                TopBar(
                    title = title,
                    navigationIconType = NavigationIconType.BACK,
                    scrollBehavior = scrollBehavior,
                    navigationIconOnClick = { onEvent(SubscriptionDetailEvent.Back) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        ) { paddingValues ->
            when (state) {
                is SubscriptionDetailState.Active -> ActiveSubscriptionDetail(
                    detail = state,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState()),
                    onEvent = onEvent
                )

                is SubscriptionDetailState.Canceled -> CanceledSubscriptionDetail(
                    detail = state,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState())
                )

                else -> unexpectedState()
            }
        }
    }
}

/**
 * Every user action goes through handleEvent, including the system back press via BackHandler, so
 * the view model decides when to leave. The subscriptionId is sent once in the Load event.
 */
@Composable
fun SubscriptionDetailScreen(
    viewModel: SubscriptionViewModel,
    subscriptionId: String
) {
    // as? yields null when the context is not an Activity, and in that case onFinish does nothing.
    val activity = LocalContext.current as? Activity
    val onFinish: () -> Unit = {
        activity?.finish()
    }

    val onEvent: (SubscriptionDetailEvent) -> Unit = { event ->
        viewModel.handleEvent(event)
    }

    // Intercepts the system back press so it no longer finishes the activity by itself; the
    // activity closes only once the view model answers with a Close effect.
    BackHandler { viewModel.handleEvent(SubscriptionDetailEvent.Back) }

    // Requests the subscription once the screen is created.
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            onEvent(SubscriptionDetailEvent.Load(subscriptionId))
        }
    }

    // Keyed on the effects object, so collection restarts only if viewModel.effects returns a
    // different instance. It is cancelled when the screen leaves composition, and effects other
    // than Close are ignored.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            if (effect is SubscriptionDetailEffect.Close) {
                onFinish()
            }
        }
    }

    AppTheme {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
        val state = viewModel.state.collectAsStateWithLifecycle().value
        when (state) {
            // Loading and Error are compared by equality, while Active and Canceled are matched by
            // type and carry data. Any other state renders nothing.
            SubscriptionDetailState.Loading -> KcLoading()

            SubscriptionDetailState.Error -> GenericErrorDialog(
                onEvent = onEvent
            )

            is SubscriptionDetailState.Active, is SubscriptionDetailState.Canceled -> SubscriptionDetailContent(
                state = state,
                onEvent = onEvent
            )

            else -> Unit
        }
    }
}

/**
 * Maps the status to a StatusTag with matching text, color, border and background. ACTIVE uses the
 * positive palette and CANCELED the negative one.
 */
@Composable
private fun SubscriptionStatus(
    status: StatusType,
    modifier: Modifier = Modifier
) {
    when (status) {
        StatusType.ACTIVE -> StatusTag(
            text = stringResource(R.string.subscription_status_active),
            color = AppTheme.colors.positive,
            borderColor = AppTheme.colors.positive,
            backgroundColor = AppTheme.colors.positiveBackground,
            modifier = modifier
        )

        StatusType.CANCELED -> StatusTag(
            text = stringResource(R.string.subscription_status_canceled),
            color = AppTheme.colors.negative,
            borderColor = AppTheme.colors.negative,
            backgroundColor = AppTheme.colors.negativeBackground,
            modifier = modifier
        )
    }
}
