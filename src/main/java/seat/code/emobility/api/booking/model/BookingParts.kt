/*
 * Status values a booking can report, plus two empty model classes.
 */
package seat.code.emobility.api.booking.model

enum class BookingStatusApiModel { RESERVED, STARTED, PAUSED, FINISHED, CANCELLED, CANCELLED_BY_SERVICE, UNKNOWN }

class BookingTripCoordinateApiModel

class FieldApiModel
