package screen

/** Where the map banner sends the user. */
sealed class NavigationEvent {
    object Checkout : NavigationEvent()
    object ContactSupport : NavigationEvent()
    object Profile : NavigationEvent()
    object PendingPaymentOrders : NavigationEvent()
    data class Document(val documentTitle: String, val isBlockingFlow: Boolean) : NavigationEvent()
}
