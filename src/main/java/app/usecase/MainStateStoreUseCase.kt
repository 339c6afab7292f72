/*
 * Passes a new main state to the repository's update call for storage.
 */
package app.usecase

import app.repository.StateRepository
import app.state.MainState

class MainStateStoreUseCase(private val repository: StateRepository) {

    fun storeMainState(state: MainState) = repository.updateState(state)
}
