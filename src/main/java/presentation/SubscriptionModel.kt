package presentation

/** One of the user's subscriptions with its texts formatted. */
sealed class SubscriptionModel {
    data class UiModel(
        val id: String,
        val status: Status,
        val name: String,
        val credits: String,
        val amount: String?,
        val subscriptionStart: String?,
        val subscriptionEnd: String?,
    ) : SubscriptionModel()

    enum class Status { ACTIVE, CANCELED }
}
