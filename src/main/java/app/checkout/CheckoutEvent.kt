package app.checkout

import presentation.PassListModel

/**
 * Every case is a data object or data class, so equal events compare equal by value.
 */
sealed interface CheckoutEvent {

    data object Start : CheckoutEvent

    data object Refresh : CheckoutEvent

    /**
     * when pass was selected
     *
     * @param pass selected pass
     */
    data class OnPassSelected(val pass: PassListModel.PassUiModel) : CheckoutEvent

    /**
     * when a tariff details should be shown
     *
     * @param tariff tariff which details should be shown
     */
    data class OnTariffDetailsRequested(val tariff: PassListModel.Tariff) : CheckoutEvent

    data object Dismiss : CheckoutEvent
}
