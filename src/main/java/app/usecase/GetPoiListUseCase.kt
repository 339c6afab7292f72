/*
 * Returns the repository's current POI list directly, with no error channel.
 */
package app.usecase

import app.repository.PoiRepository
import model.Poi

class GetPoiListUseCase(private val poisRepository: PoiRepository) {

    fun getPoiList(): List<Poi> = poisRepository.poiList()
}
