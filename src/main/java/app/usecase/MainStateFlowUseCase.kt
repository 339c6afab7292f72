/*
 * Exposes the state repository's main state flow, whose value is never null.
 */
package app.usecase

import app.repository.StateRepository
import app.state.MainState
import kotlinx.coroutines.flow.StateFlow

class MainStateFlowUseCase(private val repository: StateRepository) {

    fun getMainStateFlow(): StateFlow<MainState> = repository.stateFlow
}
