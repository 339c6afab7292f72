package app.checkout

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import presentation.PassListModel

internal sealed interface TariffPassesState {
    data object Loading : TariffPassesState
    data object Idle : TariffPassesState
    /**
     * allPasses is rebuilt on each read; a Some tariff's value goes first, while None adds
     * nothing.
     */
    data class Succeed(
        val tariff: Option<PassListModel.Tariff>,
        val passes: List<PassListModel.PassUiModel>,
    ) : TariffPassesState {

        /**
         * Absolutely all passes including [tariff].
         */
        val allPasses: List<PassListModel>
            get() = when (tariff) {
                is None -> passes
                is Some -> listOf(tariff.value) + passes
            }
    }

    companion object {
        val default: TariffPassesState = Idle
    }
}
