package app.usecase

import app.repository.ItemListRepository
import model.PoiItem

class GetSavedPoisUseCase(private val repository: ItemListRepository) {
    fun getSavedPois(): List<PoiItem> = repository.getItems()
}
