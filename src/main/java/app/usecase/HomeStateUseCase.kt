/*
 * Exposes the status repository's state flow for home state observers; its value may be null.
 */
package app.usecase

import app.repository.StatusRepository
import h60.Status
import kotlinx.coroutines.flow.StateFlow

class HomeStateUseCase(private val repository: StatusRepository) {

    fun getHomeState(): StateFlow<Status?> = repository.stateFlow
}
