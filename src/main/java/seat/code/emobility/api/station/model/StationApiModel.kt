/*
 * A station with an optional name, and its vehicle-type categories.
 */
package seat.code.emobility.api.station.model

data class StationApiModel(val name: String? = null) {
    enum class StationType { CAR, MOTORCYCLE, BICYCLE, KICKSCOOTER, UNKNOWN }
}
