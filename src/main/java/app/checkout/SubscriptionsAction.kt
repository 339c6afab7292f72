/*
 * Two payload-free subscription commands: Start and Refresh.
 */
package app.checkout

sealed interface SubscriptionsAction {
    data object Start : SubscriptionsAction
    data object Refresh : SubscriptionsAction
}
