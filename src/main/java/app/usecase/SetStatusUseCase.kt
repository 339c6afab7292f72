/*
 * Passes a new status to the status repository's setter.
 */
package app.usecase

import app.repository.StatusRepository
import h60.Status

class SetStatusUseCase(private val repository: StatusRepository) {
    fun setStatus(status: Status) = repository.setStatus(status)
}
