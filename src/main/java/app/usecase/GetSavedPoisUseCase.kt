/*
 * Returns the list of saved POI items held by the item repository.
 */
package app.usecase

import app.repository.ItemListRepository
import h60.Item as PoiItem

class GetSavedPoisUseCase(private val repository: ItemListRepository) {
    fun getSavedPois(): List<PoiItem> = repository.items
}
