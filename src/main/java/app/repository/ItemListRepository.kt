package app.repository

import h60.Item

/**
 * Repository to provide interaction with the item list.
 */
interface ItemListRepository {

    /**
     * Items getter
     *
     * @return List<Item>
     */
    val items: List<Item>

    /**
     * Items setter
     *
     * @param [itemList]
     * @return Unit
     */
    fun setItems(itemList: List<Item>)
}
