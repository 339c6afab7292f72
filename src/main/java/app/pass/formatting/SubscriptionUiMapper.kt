/*
 * Maps subscriptions into two shapes: the subscription screen's UiModel and the checkout's Credits
 * entry. An amount goes through the currency formatter only when both the amount and the currency
 * code are present. Dates go through the date formatter only when they are set. Status is
 * translated one to one between the domain and presentation enums.
 */
package app.pass.formatting

import android.content.res.Resources
import app.resourceids.R
import model.Subscription
import formatters.CurrencyFormatter
import formatters.DateFormatter
import presentation.SubscriptionModel
import java.util.Date
import subscription.Subscription as CheckoutSubscription

class SubscriptionUiMapper(
    private val resources: Resources,
    private val currencyFormatter: CurrencyFormatter,
    private val dateFormatter: DateFormatter
) {

    /**
     * Inside the branch the argument is smart-cast to Plan, so the call resolves to the private
     * Plan overload that returns a UiModel, not to the public checkout overload.
     */
    fun map(subscription: Subscription): SubscriptionModel.UiModel = when (subscription) {
        is Subscription.Plan -> toUiModel(subscription)
    }

    /** The checkout's card of a subscription: its name and price; the plan carries no credit badges. */
    fun toUiModel(subscription: Subscription): CheckoutSubscription = when (subscription) {
        is Subscription.Plan -> CheckoutSubscription.Credits(
            id = subscription.id,
            name = subscription.name,
            price = formatAmount(subscription.amount, subscription.currencyCode).orEmpty(),
            tax = null,
            hasRollover = false,
            rolloverCredits = null,
            hasAccrual = false,
            accrualCredits = null,
        )
    }

    private fun toUiModel(subscription: Subscription.Plan): SubscriptionModel.UiModel =
        SubscriptionModel.UiModel(
            id = subscription.id,
            status = toStatus(subscription.status),
            name = subscription.name,
            credits = resources.getString(R.string.generic_amount_credits, subscription.perk),
            amount = when (subscription.status) {
                // Only active plans show a price; a canceled plan gets a null amount.
                Subscription.Status.ACTIVE -> formatAmount(subscription.amount, subscription.currencyCode)
                Subscription.Status.CANCELED -> null
            },
            subscriptionStart = formatDate(subscription.startDate),
            subscriptionEnd = formatDate(subscription.endDate)
        )

    private fun formatDate(date: Date?) = date?.let { dateFormatter.formatDate(it) }

    /**
     * Both values must be present. For example, an amount of 9.99 with a null currency code gives
     * null, which the checkout price then turns into an empty string.
     */
    private fun formatAmount(currencyAmount: Double?, currencyCode: String?): String? =
        if (currencyAmount != null && currencyCode != null) {
            currencyFormatter.format(currencyAmount, currencyCode)
        } else {
            null
        }

    private fun toStatus(status: Subscription.Status) = when (status) {
        Subscription.Status.ACTIVE -> SubscriptionModel.Status.ACTIVE
        Subscription.Status.CANCELED -> SubscriptionModel.Status.CANCELED
    }

}
