// Stand-in for the monitoring SDK's event storage (not served): batches are written by a
// writer that the SDK hands in; an element filter decides what reaches it.
package storage

class Batch(val data: String)

interface BatchWriter {
    fun write(batch: Batch, metadata: Any?): Boolean
}

interface ElementFilter<T> {
    fun write(writer: BatchWriter, element: T): Boolean
}
