package seat.code.emobility.api.station.model

class StationApiModel {
    enum class StationType { CAR, MOTORCYCLE, BICYCLE, KICKSCOOTER, UNKNOWN }
}
