/*
 * Lists points of interest, as a plain list or as an Either of nullable items, and manages one
 * selection that is read as a StateFlow.
 */
package app.repository

import arrow.core.Either
import kotlinx.coroutines.flow.StateFlow
import model.Poi
import model.PoisError

interface PoiRepository {
    fun getPois(): Either<PoisError, List<Poi?>>

    fun poiList(): List<Poi>

    fun selectPoi(poiId: String)

    fun clearSelection()

    fun selectedPoiFlow(): StateFlow<Poi?>
}
