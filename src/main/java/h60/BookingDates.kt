/*
 * A booking window as a start and an end in milliseconds.
 */
package h60

data class BookingDates(val startDateMillis: Long, val endDateMillis: Long)
