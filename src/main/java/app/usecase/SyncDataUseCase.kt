/*
 * Runs the reset repository's suspending reset when a data sync is requested.
 */
package app.usecase

import app.repository.ResetRepository

class SyncDataUseCase(private val repository: ResetRepository) {
    suspend fun syncData() {
        repository.reset()
    }
}
