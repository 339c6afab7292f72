/*
 * Element filter that stores nothing and rejects every write.
 */
package app.serialization

import storage.BatchWriter
import storage.ElementFilter

internal class NoOpWriter<T : Any?> : ElementFilter<T> {
    override fun write(writer: BatchWriter, element: T) = false
}
