/*
 * Draws the subscriptions section of checkout: a title and description, then a body picked from
 * SubscriptionsState. That body is either shimmering placeholders, a retry button, or one card per
 * subscription, and each of the three ends with the buy button. Nothing here holds state: every
 * tap becomes an OpenSubscriptionEvent sent through the single onEvent callback, which
 * CheckoutSubscriptionsContent passes down to each child. CheckoutSubscriptionsScreen draws
 * nothing of its own and only runs SubscriptionsComposables.subscriptionsLambda.
 */
package checkout2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.PrimaryButton
import app.checkout.OpenSubscriptionEvent
import app.checkout.SubscriptionsState
import theme.AppTheme
import effects.shimmerBrush
import resources.R
import subscription.Subscription

/**
 * Renders one SubscriptionsState with no logic of its own, so the same state always gives the same
 * layout. MaterialTheme.colorScheme.background is read inside the AppTheme block, not outside it.
 */
@Composable
internal fun CheckoutSubscriptionsContent(
    state: SubscriptionsState,
    onEvent: (OpenSubscriptionEvent) -> Unit
) {
    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
        ) {
            Text(
                text = stringResource(id = R.string.display_use_subscriptions_title),
                style = AppTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth(),
                lineHeight = 24.sp,
                color = AppTheme.colors.onBackground,
                textAlign = TextAlign.Start
            )
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            Text(
                text = stringResource(id = R.string.display_use_subscriptions_description),
                style = AppTheme.typography.bodyMedium,
                color = AppTheme.colors.onSurfaceVariant,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Any state other than the three handled falls into the empty else branch, and then
            // only the title and description show.
            when (state) {
                // Idle is the view model's state while the list loads.
                SubscriptionsState.Idle -> {
                    // SubscriptionLoading and SubscriptionError are ColumnScope extensions, so
                    // their cards, spacers and buttons are placed straight into this Column, below
                    // the 16dp spacer.
                    SubscriptionLoading(
                        onEvent = onEvent
                    )
                }

                // Loading is what a failed load leaves: the retry layout rather than an empty list.
                SubscriptionsState.Loading -> {
                    SubscriptionError(
                        onEvent = onEvent
                    )
                }

                is SubscriptionsState.Succeed -> {
                    // Subscriptions lays out its own inner Column with 16dp gaps, and fillMaxWidth
                    // here lets the buy button span the screen.
                    Subscriptions(
                        succeed = state,
                        onEvent = onEvent,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                else -> {}
            }
        }
    }
}

@Composable
internal fun CheckoutSubscriptionsScreen() {
    // subscriptionsLambda is called during composition, so whatever it holds must itself be a
    // composable lambda.
    SubscriptionsComposables.subscriptionsLambda()
}

/**
 * One tappable card per subscription: the name, a price line only for the Credits subtype, at most
 * one badge, and a trailing arrow.
 */
@Composable
private fun ColumnScope.SubscriptionCreditsItem(
    subscription: Subscription,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface,
            contentColor = AppTheme.colors.onSurface,
            disabledContainerColor = AppTheme.colors.surface.copy(alpha = 0.38f),
            disabledContentColor = AppTheme.colors.onSurface.copy(alpha = 0.38f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // clickable comes before padding in the chain, so the 16dp padding is part of the tap area
        // and the whole card body responds.
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp)
        ) {
            // weight(1f) gives the text column the width left after the 24dp arrow and the 8dp
            // gap, so long names wrap rather than pushing the arrow off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = subscription.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.titleSmall,
                    textAlign = TextAlign.Start
                )
                // The is check smart-casts subscription, which is what makes price and tax
                // readable in this block; other subtypes get no price line.
                if (subscription is Subscription.Credits) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = buildString {
                            append(subscription.price)
                            // With tax null the line is just the price, for example "9.99".
                            // Otherwise the price is followed by a space and e_display_with_tax
                            // formatted with the tax value.
                            subscription.tax?.let {
                                append(" ")
                                append(
                                    stringResource(R.string.e_display_with_tax, it)
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.bodyMedium,
                        textAlign = TextAlign.Start
                    )
                }
                // Rollover wins over accrual, so a card never shows both badges. If hasRollover is
                // true but rolloverCredits is empty, control falls through to the accrual check.
                // The !! rests on the isNullOrEmpty test in the same condition.
                if (subscription.hasRollover && !subscription.rolloverCredits.isNullOrEmpty()) {
                    SubscriptionBadge(
                        text = stringResource(
                            R.string.display_credits_rollover,
                            subscription.rolloverCredits!!
                        ),
                        color = AppTheme.colors.highlight,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(top = 8.dp)
                    )
                } else if (subscription.hasAccrual && !subscription.accrualCredits.isNullOrEmpty()) {
                    // Reached only when the rollover badge was not drawn. Both conditions must
                    // hold, a true flag and non-empty accrualCredits, or no badge appears.
                    SubscriptionBadge(
                        text = stringResource(
                            R.string.display_use_subscription_detail_accrual,
                            subscription.accrualCredits!!
                        ),
                        color = AppTheme.extendedColor.info,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(top = 8.dp)
                    )
                }
            }
            // The arrow is decorative: its null contentDescription keeps it out of accessibility,
            // and it is tinted with the theme's primary color.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_outward),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
    }
}

/**
 * The buy button is shared by all three states. Callers vary only enabled, and each one wires
 * onClick to OpenSubscriptionEvent.Start.
 */
@Composable
private fun SubscribeButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    PrimaryButton(
        text = stringResource(R.string.e_buy),
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        icon = R.drawable.ic_subscribe,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
private fun Subscriptions(
    succeed: SubscriptionsState.Succeed,
    onEvent: (OpenSubscriptionEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top)
    ) {
        // Cards follow the list's order, and each click sends OnOpenSubscriptionDetailsRequested
        // with that card's own id. An empty list leaves only the buy button.
        succeed.subscriptions.forEach { subscription ->
            SubscriptionCreditsItem(
                subscription = subscription,
                modifier = Modifier.wrapContentWidth(),
                onClick = {
                    onEvent(OpenSubscriptionEvent.OnOpenSubscriptionDetailsRequested(subscription.id))
                }
            )
        }

        // Only the state's isAllowedToSubscribe flag decides whether the buy button here is
        // enabled.
        val enabled = succeed.isAllowedToSubscribe
        SubscribeButton(
            enabled = enabled,
            onClick = { onEvent(OpenSubscriptionEvent.Start) }
        )
    }
}

/**
 * Placeholder card that matches an item's shape: a short 150dp line where the name goes and two
 * full-width lines below it, each filled with shimmerBrush.
 */
@Composable
private fun ColumnScope.SubscriptionLoading(
    onEvent: (OpenSubscriptionEvent) -> Unit
) {
    val placeholderHeight = 16.dp
    // The Int argument is a percent of the smaller side, so these 16dp-high lines get corners of
    // 4dp radius (25% of 16).
    val placeholderShape = RoundedCornerShape(25)
    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.surface,
            contentColor = AppTheme.colors.onSurface,
            disabledContainerColor = AppTheme.colors.surface.copy(alpha = 0.38f),
            disabledContentColor = AppTheme.colors.onSurface.copy(alpha = 0.38f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Shimmering placeholder lines shown while the subscriptions load
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .height(placeholderHeight)
                    .clip(placeholderShape)
                    .background(shimmerBrush())
            )

            Spacer(modifier = Modifier.height(8.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(placeholderHeight)
                    .clip(placeholderShape)
                    .background(shimmerBrush())
            )

            // The 4dp gap is half the 8dp used under the first line, so the two lower bars read as
            // a single block of text.
            Spacer(modifier = Modifier.height(4.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(placeholderHeight)
                    .clip(placeholderShape)
                    .background(shimmerBrush())
            )
        }
    }
    Spacer(modifier = Modifier.height(8.dp))

    // enabled is always false in this state, so the button keeps its place in the layout.
    SubscribeButton(
        enabled = false,
        onClick = { onEvent(OpenSubscriptionEvent.Start) }
    )
}

/**
 * Failure layout: a full-width retry button and the disabled buy button, spaced 8dp apart.
 */
@Composable
private fun ColumnScope.SubscriptionError(
    onEvent: (OpenSubscriptionEvent) -> Unit
) {
    // The retry button's trailing lambda sends OpenSubscriptionEvent.Dismiss. Whatever reload
    // follows is up to the event's handler, not to this screen.
    RetryButton(
        modifier = Modifier.fillMaxWidth()
    ) { onEvent(OpenSubscriptionEvent.Dismiss) }
    Spacer(modifier = Modifier.height(8.dp))
    SubscribeButton(
        enabled = false,
        onClick = { onEvent(OpenSubscriptionEvent.Start) }
    )
}
