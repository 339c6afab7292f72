package seat.code.emobility.api.bookingrating.model

class BookingRatingApiModel
