/*
 * Exposes booking dates as a flow, a getter and a setter, none of which can return an error.
 */
package app.repository

import h60.BookingDates
import kotlinx.coroutines.flow.StateFlow
import arrow.core.Either

interface BookingDatesRepository {

    val stateFlow: StateFlow<BookingDates?>

    fun get(): Either<Nothing, BookingDates?>

    fun setBookingDates(bookingDates: BookingDates): Either<Nothing, BookingDates?>
}
