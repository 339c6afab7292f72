/*
 * Subscriptions state: loading, idle, or loaded with the subscriptions and a flag that allows new
 * subscriptions.
 */
package app.checkout

import subscription.Subscription

sealed interface SubscriptionsState {
    data object Loading : SubscriptionsState
    data object Idle : SubscriptionsState
    data class Succeed(
        val isAllowedToSubscribe: Boolean,
        val subscriptions: List<Subscription>,
    ) : SubscriptionsState

    companion object {
        /**
         * Subscriptions start idle.
         */
        val default: Idle = Idle
    }
}
