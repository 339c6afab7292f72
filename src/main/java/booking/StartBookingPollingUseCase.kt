/*
 * Starts booking polling through the injected service; calling the instance directly runs execute.
 */
package booking

import arrow.core.Either
import backend.BookingPollingService

class StartBookingPollingUseCase(private val service: BookingPollingService) {
    suspend fun execute(): Either<Unit, Unit> = service.start()

    suspend operator fun invoke(): Either<Unit, Unit> = execute()
}
