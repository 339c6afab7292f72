/*
 * Models the checkout wallet widget as one of three states and starts it Hidden.
 */
package app.checkout

import checkout.model.CardType

/** What the checkout's wallet widget shows: nothing, a load in progress, or the wallet's details. */
sealed interface WidgetState {
    data object Hidden : WidgetState
    data object Loading : WidgetState
    /**
     * The text fields arrive as ready-made strings for display, and tariffCard is the only field
     * that may be null.
     */
    data class Loaded(
        val showWidgetWithoutPass: Boolean,
        val isPassPurchased: Boolean,
        val showWidgetWithTariff: Boolean,
        val hasTariffCard: Boolean,
        val showMaxTrips: Boolean,
        val showWidgetWithCredit: Boolean,
        val passName: String,
        val tariffName: String,
        val maxTrips: String,
        val creditsBalanceAmount: String,
        val tariffCard: String?,
        val cardType: CardType,
        val voucherValueAndVehicles: String,
    ) : WidgetState

    companion object {
        /**
         * Starts hidden, so nothing shows until a load begins.
         */
        fun initial(): WidgetState = Hidden
    }
}
