package app.checkout

/**
 * Start and Dismiss carry no data; only the details request carries an id.
 */
sealed interface OpenSubscriptionEvent {

    data object Start : OpenSubscriptionEvent

    /**
     * when subscription details should be shown
     *
     * @param subscriptionId id of the subscription which details should be shown
     */
    data class OnOpenSubscriptionDetailsRequested(val subscriptionId: String) : OpenSubscriptionEvent

    data object Dismiss : OpenSubscriptionEvent
}
