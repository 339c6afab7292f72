/*
 * Marks the POI with the given id as selected through the repository.
 */
package app.usecase

import app.repository.PoiRepository

class SelectPoiUseCase(private val repository: PoiRepository) {

    fun selectPoi(poiId: String) = repository.selectPoi(poiId)
}
