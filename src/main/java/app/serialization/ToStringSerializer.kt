/*
 * Serializes an event as its toString text.
 */
package app.serialization

import model.Event
import serializer.Serializer

class ToStringSerializer : Serializer<Event> {
    override fun serialize(model: Event): String = model.toString()
}
