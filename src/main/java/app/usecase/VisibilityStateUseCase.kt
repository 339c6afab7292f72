package app.usecase

import app.repository.VisibilityRepository
import kotlinx.coroutines.flow.StateFlow

class VisibilityStateUseCase(private val repository: VisibilityRepository) {

    /**
     * Exposes the visibility repository's state flow, so observers get the current flag and its
     * later changes.
     */
    fun getVisibilityState(): StateFlow<Boolean> = repository.stateFlow
}
