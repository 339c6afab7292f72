package app.usecase

import app.repository.BookingDatesRepository

/**
 * Holds a reference to the booking dates repository.
 */
class BookingHolderUseCase(private val repository: BookingDatesRepository)
