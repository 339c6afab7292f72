package seat.code.emobility.api.booking.model

enum class BookingStatusApiModel { UNKNOWN }

class BookingTripCoordinateApiModel

class FieldApiModel
