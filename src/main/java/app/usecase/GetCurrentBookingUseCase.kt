/*
 * Returns the repository's current booking value as given by its get call.
 */
package app.usecase

import app.repository.BookingDatesRepository

class GetCurrentBookingUseCase(private val repository: BookingDatesRepository) {

    fun getCurrentBooking() = repository.get()
}
