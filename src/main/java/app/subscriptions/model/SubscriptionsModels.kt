package app.subscriptions.model

import app.subscription.ui.SubscriptionUi

/** The plan list screen: loading, the loaded rows with the user's pick, or a failed load. */
sealed class SubscriptionsState {
    object Loading : SubscriptionsState()
    object Error : SubscriptionsState()
    data class Loaded(val subscriptions: List<SubscriptionUi>, val selectedId: String?) : SubscriptionsState()

    companion object {
        fun initial(): SubscriptionsState = Loading
    }
}

sealed class SubscriptionsEvent {
    object Reload : SubscriptionsEvent()
    object NavigateToBasket : SubscriptionsEvent()
    object Close : SubscriptionsEvent()
    data class SubscriptionSelected(val subscriptionId: String) : SubscriptionsEvent()
}

sealed class NavigationEvent {
    object Close : NavigationEvent()
    data class NavigateToBasket(val subscriptionId: String) : NavigationEvent()
}
