/*
 * Exposes the repository's booking dates state flow to observers; its current value may be null.
 */
package app.usecase

import app.repository.BookingDatesRepository
import h60.BookingDates
import kotlinx.coroutines.flow.StateFlow

class GetBookingStateUseCase(private val repository: BookingDatesRepository) {

    fun getBookingState(): StateFlow<BookingDates?> = repository.stateFlow
}
