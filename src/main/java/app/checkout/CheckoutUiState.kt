/*
 * Holds one visibility flag for each of five checkout sections, so the screen can decide which
 * parts of checkout to show.
 */
package app.checkout

data class CheckoutUiState(
    val areTariffAndPassesVisible: Boolean,
    val areVouchersVisible: Boolean,
    val areCreditsVisible: Boolean,
    val isPaymentMethodsVisible: Boolean,
    val areSubscriptionsVisible: Boolean,
) {

    companion object {

        /**
         * Starting value with every section hidden.
         */
        val empty: CheckoutUiState = CheckoutUiState(
            areTariffAndPassesVisible = false,
            areVouchersVisible = false,
            areCreditsVisible = false,
            isPaymentMethodsVisible = false,
            areSubscriptionsVisible = false,
        )
    }
}
