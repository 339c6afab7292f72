package seat.code.emobility.api.bookingrating.model

/** The user's score for a booking, 1 to 5. */
data class BookingRatingApiModel(val rating: Int)
