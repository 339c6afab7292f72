/*
 * Resets app data through the state repository, using the default reset reason unless the caller
 * gives one.
 */
package app.usecase

import app.repository.StateRepository
import h60.ResetState as ResetReason

class ResetAppDataUseCase(private val repository: StateRepository) {

    fun reset(resetReason: ResetReason = ResetReason.Default) =
        repository.reset(resetReason)
}
