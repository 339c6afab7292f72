/*
 * A sealed key type with one object subtype, SingletonRouteKey, whose value is "w".
 */
package app.routes

sealed class RouteKey(val value: String) {
    object SingletonRouteKey : RouteKey("w")
}
