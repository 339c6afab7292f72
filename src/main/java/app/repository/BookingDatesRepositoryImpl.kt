/*
 * Keeps booking dates in a shared state flow and recomputes them from the current time whenever
 * the selected user service stream emits. Explicit dates can also be set through the setter. The
 * subscription starts in init, so a later emission overwrites dates set by hand.
 */
package app.repository

import app.coroutines.bg
import clock.DateTimeProvider
import h60.BookingDates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import arrow.core.Either
import arrow.core.right
import userservice.SelectedUserServiceStreamUseCase
import java.util.concurrent.TimeUnit
import kotlin.math.min

internal class BookingDatesRepositoryImpl(
    private val currentStateFlow: MutableStateFlow<BookingDates?>,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val defaultBookingEndDateTimeHoursGap: Int,
) : BookingDatesRepository {

    init {
        subscribeToSelectedUserService()
    }

    override fun get(): Either<Nothing, BookingDates?> = currentBookingDates.right()

    override fun setBookingDates(bookingDates: BookingDates): Either<Nothing, BookingDates?> {
        currentStateFlow.value = bookingDates
        return currentBookingDates.right()
    }

    override val stateFlow: StateFlow<BookingDates?> get() = currentStateFlow

    private val currentBookingDates: BookingDates? get() = currentStateFlow.value

    /**
     * Each read takes the stream's current value, and a missing service gives 0.
     */
    private val gapMinutes get() = selectedUserServiceStreamUseCase.stream().value?.gapMinutes ?: 0L

    private val durationMinutes get() = selectedUserServiceStreamUseCase.stream().value?.durationMinutes ?: 0L

    private val serviceGapMinutes get() = selectedUserServiceStreamUseCase.stream().value?.serviceGapMinutes ?: 0L

    private val gapMillis get() = TimeUnit.MINUTES.toMillis(gapMinutes)

    private val durationMillis get() = TimeUnit.MINUTES.toMillis(durationMinutes)

    private fun subscribeToSelectedUserService() {
        bg {
            selectedUserServiceStreamUseCase.stream()
                .collect { updateBookingDates() }
        }
    }

    // Recomputes the booking dates from the current time and the selected user service.
    fun updateBookingDates() {
        // Example with gap 10 min, duration 120 min, service gap 60 min and a 2 h default, where T
        // is now: start is T+10m, endDate is T+120m, maxEnd is T+70m and defaultEnd is T+130m. The
        // minimum is T+70m, which is below T+130m, so the end is T+70m.
        val now = dateTimeProvider.now().time
        val startDate = now + gapMillis
        val endDate = now + durationMillis
        val serviceGapMillis = TimeUnit.MINUTES.toMillis(serviceGapMinutes)
        val defaultBookingEndDateTimeHoursGap =
            TimeUnit.HOURS.toMillis(defaultBookingEndDateTimeHoursGap.toLong())
        val defaultEndDate = startDate + defaultBookingEndDateTimeHoursGap
        val maxEndDateMillis = startDate + serviceGapMillis
        val endDateMillis = min(endDate, maxEndDateMillis)
        // Anything at or beyond defaultEnd falls back to defaultEnd, so the end is always the
        // earliest of endDate, maxEndDateMillis and defaultEnd.
        val filteredEndDateMillis = if (endDateMillis >= defaultEndDate) null else endDateMillis

        currentStateFlow.value = BookingDates(
            startDateMillis = startDate,
            endDateMillis = filteredEndDateMillis ?: defaultEndDate,
        )
    }
}
