package elements

/**
 * Decides whether an element is handed to the writer.
 */
interface ElementFilter<T> {
    fun shouldWrite(writer: ElementWriter, element: T): Boolean
}
