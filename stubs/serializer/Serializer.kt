// Stand-in for the monitoring SDK's serialization helpers (not served).
package serializer

import logging.InternalLogger

interface Serializer<T> {
    fun serialize(model: T): String
}

object Serialization {
    /**
     * The serialized model, or null when the serializer fails; the failure goes to the logger.
     */
    fun <T> serialize(serializer: Serializer<T>, model: T, internalLogger: InternalLogger): String? =
        try {
            serializer.serialize(model)
        } catch (e: RuntimeException) {
            internalLogger.log("Error serializing $model", e)
            null
        }
}
