/*
 * Either asks to show a given tariff's details, or Default.
 */
package app.checkout

import presentation.PassListModel

sealed interface TariffDetailsAction {
    data class ShowTariffDetails(val tariff: PassListModel.Tariff) : TariffDetailsAction
    data object Default : TariffDetailsAction
}
