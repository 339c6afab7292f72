package seat.code.emobility.api.booking

import model.Tariff

interface BookingApi {
    /** The tariff a booking runs on, or null when the server has none. */
    fun getBookingTariff(bookingId: String): Tariff?
}
