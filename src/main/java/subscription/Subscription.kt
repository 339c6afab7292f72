package subscription

/** A subscription as the checkout's card shows it: its name, its price, and its credit badges. */
sealed class Subscription {
    abstract val id: String
    abstract val name: String
    abstract val hasRollover: Boolean
    abstract val rolloverCredits: String?
    abstract val hasAccrual: Boolean
    abstract val accrualCredits: String?

    data class Credits(
        override val id: String,
        override val name: String,
        val price: String,
        val tax: String?,
        override val hasRollover: Boolean,
        override val rolloverCredits: String?,
        override val hasAccrual: Boolean,
        override val accrualCredits: String?,
    ) : Subscription()
}
