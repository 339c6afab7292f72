/*
 * Stops booking polling, returning the service's Either result unchanged.
 */
package booking

import arrow.core.Either
import backend.BookingPollingService

class StopBookingPollingUseCase(private val service: BookingPollingService) {
    suspend fun execute(): Either<Unit, Unit> = service.stop()
}
