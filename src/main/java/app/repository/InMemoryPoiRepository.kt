package app.repository

import arrow.core.Either
import arrow.core.right
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.Poi
import model.PoisError

/**
 * The points of interest of the session and the one selected; selecting an unknown id clears
 * the selection.
 */
class InMemoryPoiRepository(
    private val selectedPoi: MutableStateFlow<Poi?>,
    private val pois: List<Poi>,
) : PoiRepository {
    override fun getPois(): Either<PoisError, List<Poi?>> = pois.right()

    override fun poiList(): List<Poi> = pois

    override fun selectPoi(poiId: String) {
        selectedPoi.value = pois.firstOrNull { it.id == poiId }
    }

    override fun clearSelection() {
        selectedPoi.value = null
    }

    override fun selectedPoiFlow(): StateFlow<Poi?> = selectedPoi
}
