/*
 * Rows for the plan list, each keyed by an id; a plan row holds preformatted texts.
 */
package app.subscription.ui

sealed class SubscriptionUi {
    abstract val id: String

    data class PlanRow(
        override val id: String,
        val title: String,
        val subTitle: String,
        val price: String,
        val renewal: String,
    ) : SubscriptionUi()
}
