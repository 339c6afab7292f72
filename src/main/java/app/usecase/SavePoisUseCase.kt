/*
 * Saves the given POI items via the repository setter; callers invoke the instance itself.
 */
package app.usecase

import app.repository.ItemListRepository
import h60.Item as PoiItem

class SavePoisUseCase(private val repository: ItemListRepository) {

    operator fun invoke(items: List<PoiItem>) = repository.setItems(items)
}
