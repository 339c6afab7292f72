package app.datasource

import c60.ItemListDataSource
import h60.Item

/** The saved points of interest, kept for the session. */
class ItemListDataSourceImpl : ItemListDataSource {
    override var items: List<Item> = emptyList()
        private set

    override fun setItems(itemList: List<Item>) {
        items = itemList.toList()
    }
}
