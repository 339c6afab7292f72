package h60

/**
 * A saved point of interest.
 */
data class Item(val id: String, val name: String)
