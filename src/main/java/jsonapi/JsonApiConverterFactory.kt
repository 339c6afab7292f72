/*
 * Plugs JSON:API documents into Retrofit through Moshi, for any body whose raw class extends
 * Resource or for a parameterized List of such a class. Reading parses the body into plain maps,
 * then flattens attributes, relationship identifiers and the id into one map that the class's own
 * adapter decodes. Writing runs the inverse split into a data object. For types that are not
 * Resources both methods return null, so Retrofit tries its next converter factory.
 */
package jsonapi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads and writes JSON:API documents for Resource classes, one resource or a list:
 * `{"data": {"type", "id", "attributes": {...}, "relationships": {"name": {"data": {"type", "id"}}}}}`.
 * A document that is not of that form fails with JsonDataException.
 */
class JsonApiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // A raw List or an array is not a ParameterizedType, so it is taken as a single type and
        // gets null at the Resource check below.
        val list = type is ParameterizedType && type.rawType == List::class.java
        val resourceType = if (list) (type as ParameterizedType).actualTypeArguments[0] else type
        val resourceClass = Types.getRawType(resourceType)
        if (!Resource::class.java.isAssignableFrom(resourceClass)) return null
        // The body is first read as untyped maps and lists, so the document's shape can be checked
        // before the resource adapter sees it.
        val documentAdapter = moshi.adapter<Any>(Any::class.java)
        val resourceAdapter = moshi.adapter<Any>(resourceType)
        return Converter<ResponseBody, Any?> { body ->
            val document = body.use { documentAdapter.fromJson(it.source()) } as? Map<*, *>
                ?: throw JsonDataException("Not a JSON:API document")
            val data = document["data"]
            if (list) {
                (data as? List<*> ?: throw JsonDataException("Expected a list of resources"))
                    .map { readResource(it, resourceAdapter) }
            } else {
                readResource(data, resourceAdapter)
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        val resourceClass = Types.getRawType(type)
        if (!Resource::class.java.isAssignableFrom(resourceClass)) return null
        val resourceAdapter = moshi.adapter<Any>(type)
        val documentAdapter = moshi.adapter<Any>(Any::class.java)
        return Converter<Any, RequestBody> { value ->
            val fields = (resourceAdapter.toJsonValue(value) as Map<*, *>).toMutableMap()
            // The id moves up into the data object; a null id writes no id key.
            val id = fields.remove("id")
            // A field counts as a relationship only if its JSON value is an object with exactly
            // the keys type and id; e.g. owner = {type: users, id: 7} is written as
            // relationships.owner = {data: {type: users, id: 7}}, and every other field stays in
            // attributes.
            val relationships = fields.filterValues { it is Map<*, *> && it.keys == setOf("type", "id") }
            val attributes = fields - relationships.keys
            val data = linkedMapOf<String, Any?>("type" to typeOf(resourceClass))
            if (id != null) data["id"] = id
            data["attributes"] = attributes
            if (relationships.isNotEmpty()) data["relationships"] = relationships.mapValues { mapOf("data" to it.value) }
            documentAdapter.toJson(mapOf("data" to data)).toRequestBody(MEDIA_TYPE)
        }
    }

    private fun readResource(data: Any?, adapter: com.squareup.moshi.JsonAdapter<Any>): Any {
        val resource = data as? Map<*, *> ?: throw JsonDataException("Expected a resource object")
        val fields = linkedMapOf<Any?, Any?>()
        (resource["attributes"] as? Map<*, *>)?.let { fields.putAll(it) }
        (resource["relationships"] as? Map<*, *>)?.forEach { (name, relationship) ->
            fields[name] = (relationship as? Map<*, *>)?.get("data")
        }
        // The id is set last, so it replaces any attribute or relationship that has the same name.
        fields["id"] = resource["id"]
        // A resource that the adapter decodes to null fails as an empty resource.
        return adapter.fromJsonValue(fields) ?: throw JsonDataException("Empty resource")
    }

    private fun typeOf(resourceClass: Class<*>): String =
        resourceClass.getAnnotation(ResourceType::class.java)?.type
            ?: throw IllegalArgumentException("$resourceClass has no @ResourceType")

    companion object {
        private val MEDIA_TYPE = "application/vnd.api+json".toMediaType()

        fun create(moshi: Moshi): JsonApiConverterFactory = JsonApiConverterFactory(moshi)
    }
}
