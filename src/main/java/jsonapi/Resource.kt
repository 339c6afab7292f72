package jsonapi

/**
 * A JSON:API resource object; its attributes are the subclass's properties.
 */
abstract class Resource {
    var id: String? = null
}

/** The JSON:API type of a resource class. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ResourceType(val type: String)

/** A to-one relationship: the related resource's identifier. */
data class Relationship<T : Resource>(val type: String, val id: String)
