/*
 * Serializes each event and writes the resulting text to the given writer as a single batch. When
 * serialization yields null, false is returned and the writer is never called.
 */
package app.serialization

import logging.InternalLogger
import model.Event
import serializer.Serialization
import serializer.Serializer
import storage.Batch
import storage.BatchWriter
import storage.ElementFilter

internal class SerializingWriter(
    private val serializer: Serializer<Event>,
    private val internalLogger: InternalLogger
) : ElementFilter<Event> {

    override fun write(writer: BatchWriter, element: Event): Boolean {
        val serializedData = Serialization.serialize(serializer, element, internalLogger) ?: return false
        // Only one write per instance runs at a time.
        synchronized(this) {
            return writer.write(Batch(serializedData), null)
        }
    }
}
