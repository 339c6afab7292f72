/*
 * A named point with an id and latitude/longitude coordinates.
 */
package model

data class Poi(val id: String, val name: String, val latitude: Double, val longitude: Double)
