/*
 * Either opens details for a given subscription id, or Default.
 */
package app.checkout

sealed interface SubscriptionDetailsAction {
    data class OpenSubscriptionDetails(val subscriptionId: String) : SubscriptionDetailsAction
    data object Default : SubscriptionDetailsAction
}
