/*
 * Contract for a list of items that is read, and replaced whole.
 */
package c60

import h60.Item

interface ItemListDataSource {
    val items: List<Item>

    fun setItems(itemList: List<Item>)
}
