package ui.export

import elements.ElementFilter
import elements.ElementWriter

/**
 * A [ElementFilter] implementation that does not write anything.
 */
class NoOpElementWriter<T> : ElementFilter<T> {
    /**
     * Returns false for every element, so this filter lets nothing through.
     */
    override fun shouldWrite(writer: ElementWriter, element: T): Boolean {
        return false
    }
}
