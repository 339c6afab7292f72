/*
 * Exposes the reset repository's stream of reset events as a flow of Unit.
 */
package app.usecase

import app.repository.ResetRepository
import kotlinx.coroutines.flow.Flow

class UnitEventsUseCase(private val repository: ResetRepository) {
    fun getUnitEvents(): Flow<Unit> = repository.resetEvents()
}
