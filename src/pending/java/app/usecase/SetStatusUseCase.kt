package app.usecase

import app.repository.StatusRepository
import model.Status

class SetStatusUseCase(private val repository: StatusRepository) {
    /**
     * Writes the status through; the repository's stateFlow is the read side.
     */
    fun setStatus(status: Status) = repository.setStatus(status)
}
