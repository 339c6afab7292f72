package remoteconfig

/** Which sections the project's checkout offers. */
data class CheckoutConfiguration(
    val isTariffAndPassesEnabled: Boolean,
    val isVouchersEnabled: Boolean,
    val isCreditsEnabled: Boolean,
    val isPaymentMethodsEnabled: Boolean,
    val isSubscriptionsEnabled: Boolean,
) {
    companion object {
        /** Every section off. */
        val default = CheckoutConfiguration(false, false, false, false, false)
    }
}
