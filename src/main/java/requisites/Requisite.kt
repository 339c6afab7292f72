package requisites

import navigation.Route

/**
 * A condition a route needs before its screen opens.
 */
interface Requisite {
    suspend fun isAccomplished(): Boolean

    /** The route, by scheme, that lets the user meet this requisite. */
    fun getStatusMapping(): (String) -> Route
}
