/*
 * Stores a new connection state by passing it directly to the state repository and returning
 * whatever that call returns.
 */
package seat.code.android.core.telematics.continental.domain.usecase

import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

class SetContinentalClientStateUseCase(private val repository: ContinentalClientConnectionStateRepository) {
    fun execute(state: ContinentalClientConnectionState) = repository.set(state)
}
