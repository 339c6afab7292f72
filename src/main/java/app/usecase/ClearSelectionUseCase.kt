/*
 * Clears the current POI selection by delegating straight to the POI repository.
 */
package app.usecase

import app.repository.PoiRepository

class ClearSelectionUseCase(private val repository: PoiRepository) {

    fun clearSelection() = repository.clearSelection()
}
