/*
 * Exposes the repository's selected POI state flow, whose value may be null.
 */
package app.usecase

import app.repository.PoiRepository
import model.Poi
import kotlinx.coroutines.flow.StateFlow

class SelectedPoiFlowUseCase(private val repository: PoiRepository) {

    fun getSelectedPoiFlow(): StateFlow<Poi?> = repository.selectedPoiFlow()
}
