/*
 * Stores the given booking dates through the repository setter and returns whatever that setter
 * returns.
 */
package app.usecase

import app.repository.BookingDatesRepository
import h60.BookingDates

class GetBookingPriceUseCase(private val repository: BookingDatesRepository) {

    fun getBookingPrice(bookingDates: BookingDates) = repository.setBookingDates(bookingDates)
}
