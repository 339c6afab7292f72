package app.checkout

import m4.i_2
import m4.j_2
import m4.l_2
import models.PassListModel

internal sealed interface TariffPassesState {
    data object Loading : TariffPassesState
    data object Idle : TariffPassesState
    /**
     * allPasses is rebuilt on each read; an l_2 tariff's c() goes first, while an i_2 tariff adds
     * nothing.
     */
    data class Succeed(
        val tariff: j_2<PassListModel.Tariff>,
        val passes: List<PassListModel.Pass>,
    ) : TariffPassesState {

        /**
         * Absolutely all passes including [tariff].
         */
        val allPasses: List<PassListModel>
            get() = when (tariff) {
                is i_2 -> passes
                is l_2 -> listOf(tariff.c()) + passes
            }
    }

    companion object {
        val default: TariffPassesState = Idle
    }
}
