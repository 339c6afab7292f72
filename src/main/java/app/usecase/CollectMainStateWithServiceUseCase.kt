/*
 * Combines the main state flow with the selected user service stream and hands each pair of latest
 * values to a caller-supplied callback.
 */
package app.usecase

import app.state.MainState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import userservice.domain.model.UserService
import userservice.SelectedUserServiceStreamUseCase

class CollectMainStateWithServiceUseCase(
    private val getMainStateStreamUseCase: MainStateFlowUseCase,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) {

    /**
     * Suspends while collection runs: combine waits for both sources to emit once, then calls back
     * on every emission, and the main state StateFlow never completes, so only cancellation or a
     * callback exception ends it.
     */
    suspend fun execute(onCollected: suspend (MainState, UserService?) -> Unit) {
        combine(
            getMainStateStreamUseCase.getMainStateFlow(),
            selectedUserServiceStreamUseCase()
        ) { mainState, selectedUserService ->
            onCollected(mainState, selectedUserService)
        }.collect()
    }
}
