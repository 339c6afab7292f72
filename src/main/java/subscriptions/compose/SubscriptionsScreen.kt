/*
 * Renders the subscription plan picker and turns user actions into SubscriptionsEvent values.
 * SubscriptionsScreen resolves a SubscriptionsViewModel from the DI container, collects its state
 * flow and passes each state with the handleEvent callback to SubscriptionsScreenContent. That
 * function picks the body by state: a loading view, an error dialog, or a scrolling list of plan
 * cards with a Select bar at the bottom. A card click reports a plan id upward, and the new
 * selectedId coming back in state drives both the card border and whether Select is enabled.
 */
package subscriptions.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.di3.getDi
import dialogs.ErrorDialog as GenericErrorDialog
import buttons.PrimaryButton
import jw.LoadingView
import theme.AppTheme
import theme.AppTheme as MyAFC2Theme
import topbar.TopBar as PanoTopBar
import topbar.NavigationIconType as PanoTopBarNavIconType

import org.kodein.di.compose.rememberInstance
import org.kodein.di.compose.withDI

import subscriptions.R
import app.subscriptions.model.SubscriptionsEvent
import app.subscriptions.model.SubscriptionsState
import app.subscriptions.viewmodel.SubscriptionsViewModel
import app.subscription.ui.SubscriptionUi

@Composable
fun SubscriptionsScreen() {
    // The view model is resolved inside this block, from the app's container.
    withDI(getDi()) {
        // rememberInstance is a delegate, so the view model is looked up from the container and
        // kept across recompositions instead of being resolved again on each pass.
        val viewModel: SubscriptionsViewModel by rememberInstance()
        // collectAsState recomposes the screen on each new state the view model emits.
        val state by viewModel.state.collectAsState()
        // The content takes only plain state and a callback, so it can be called without the DI
        // container.
        SubscriptionsScreenContent(state, viewModel::handleEvent)
    }
}

/**
 * Draws a thin full-width divider with the Select button under it, spaced 4dp apart.
 */
@Composable
private fun SelectSubscriptionButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = AppTheme.colors.divider,
        )
        PrimaryButton(
            text = stringResource(R.string.subscriptions_select),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            enabled = enabled,
            onClick = onClick,
        )
    }
}

@Composable
private fun SubscriptionUi.PlanRow.SubscriptionCreditsItem(
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    // An unselected card gets a 0dp border, so there is no visible outline, and toggling selection
    // only changes the stroke width.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            disabledContentColor = AppTheme.colors.textPrimary.copy(alpha = 0.38f),
        ),
        border = BorderStroke(if (selected) 1.dp else 0.dp, MaterialTheme.colorScheme.primary),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title takes the remaining row width through weight(1f), so a long title
                // wraps while the price keeps its natural width on the right.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.headline,
                )
                Text(
                    text = price,
                    modifier = Modifier.wrapContentWidth(),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.subhead,
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = subTitle,
                modifier = Modifier.wrapContentWidth(),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body,
            )
            Spacer(Modifier.height(4.dp))
            // renewal is passed as the format argument of the subscriptions_credits string
            // resource.
            Text(
                text = stringResource(R.string.subscriptions_credits, renewal),
                modifier = Modifier.wrapContentWidth(),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body,
            )
        }
    }
}

/**
 * Lays out the loaded plans as a lazy list with 16dp between entries, reporting card taps through
 * onEvent.
 */
@Composable
private fun ShowAllSubscriptions(
    state: SubscriptionsState.Loaded,
    onEvent: (SubscriptionsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Card clicks only report the plan id. Selection state is read back from state.selectedId.
    val onSubscriptionClick: (String) -> Unit = { subscriptionId ->
        onEvent(SubscriptionsEvent.SubscriptionSelected(subscriptionId))
    }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
    ) {
        // This item is placed before the plan rows, so it scrolls with them and always sits at the
        // top of the list.
        item(content = SubscriptionsScreenSingletons.getLambda2())
        // Each row is keyed by its id, so Compose keeps per-row state when the list changes; two
        // plans with the same id make the lazy list throw.
        items(state.subscriptions, key = { it.id }) { plan ->
            if (plan is SubscriptionUi.PlanRow) {
                // Only PlanRow entries draw a card; any other SubscriptionUi entry keeps its keyed
                // slot but draws nothing. For example, with plans "a" and "b" and selectedId "b",
                // only card "b" gets the 1dp primary border, and with selectedId null no card has
                // one.
                plan.SubscriptionCreditsItem(
                    selected = state.selectedId == plan.id,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSubscriptionClick(plan.id) },
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SubscriptionsScreenContent(
    state: SubscriptionsState,
    onEvent: (SubscriptionsEvent) -> Unit,
) {
    MyAFC2Theme {
        // The scroll behavior collapses the top bar as the list scrolls up and keeps it collapsed
        // until the list returns to the top; nestedScroll on the Scaffold feeds it the list's
        // scroll events.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
        // The top bar's back icon sends Close in every state. Only the Loaded body applies
        // paddingValues, so the loading view and the error dialog do not receive the bar insets.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                PanoTopBar(
                    stringResource(R.string.subscriptions_title),
                    PanoTopBarNavIconType.BACK,
                    scrollBehavior,
                    { onEvent(SubscriptionsEvent.Close) },
                    Modifier.fillMaxWidth(),
                )
            },
            bottomBar = {
                if (state is SubscriptionsState.Loaded) {
                    // The bottom bar appears only once plans have loaded. Select stays disabled
                    // until selectedId is non-null.
                    SelectSubscriptionButton(
                        enabled = state.selectedId != null,
                        onClick = { onEvent(SubscriptionsEvent.NavigateToBasket) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        ) { paddingValues ->
            when (state) {
                // Loading and Error are matched by equality and Loaded by type; any other state
                // leaves the body empty.
                SubscriptionsState.Loading -> LoadingView()
                SubscriptionsState.Error -> ShowGenericErrorDialog(onEvent)
                is SubscriptionsState.Loaded -> ShowAllSubscriptions(
                    state = state,
                    onEvent = onEvent,
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                )

                else -> Unit
            }
        }
    }
}

/**
 * Shown as the body for the Error state. No Select bar appears then, because the bottom bar needs
 * Loaded state.
 */
@Composable
private fun ShowGenericErrorDialog(
    onEvent: (SubscriptionsEvent) -> Unit,
) {
    // Both dialog actions leave the screen.
    val onDismiss = { onEvent(SubscriptionsEvent.Close) }
    GenericErrorDialog(false, onDismiss, onDismiss)
}
