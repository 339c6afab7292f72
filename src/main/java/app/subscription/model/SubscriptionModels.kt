package app.subscription.model

enum class DurationUnit { MINUTES, DAYS, UNKNOWN }

/** A subscription's benefit as its texts show it. */
sealed class Subscription {
    data class Perk(val perk: Int) : Subscription()
}

/** A subscription plan the user can buy: its credits, its price and how often it renews. */
sealed class Subscription2 {
    data class Perk(
        val id: String,
        val title: String,
        val perk: Int,
        val amount: Double,
        val currencyCode: String,
        val units: Int,
        val unit: DurationUnit,
    ) : Subscription2()
}
