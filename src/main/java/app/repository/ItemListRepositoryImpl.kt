package app.repository

import c60.ItemListDataSource
import h60.Item

/**
 * Concrete implementation of the repository to provide interaction with the
 * [Item] list.
 *
 * @property [dataSource] backing the item list.
 */
internal class ItemListRepositoryImpl(
    private val dataSource: ItemListDataSource,
) : ItemListRepository {

    override fun setItems(itemList: List<Item>) {
        dataSource.setItems(itemList)
    }

    /**
     * Read from the data source on every access, because the repository keeps no copy.
     */
    override val items: List<Item> get() = dataSource.items
}
