/*
 * Keeps the main state in one MutableStateFlow that starts at Default.initial. get and updateState
 * always return Right, and reset ignores its argument.
 */
package app.repository

import app.state.MainState
import arrow.core.Either
import arrow.core.right
import h60.ResetState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the main state; a reset puts it back to where the app starts.
 */
class ResetStateRepository : StateRepository {
    private val state = MutableStateFlow(MainState.Default.initial)

    override val stateFlow: StateFlow<MainState> get() = state

    override fun get(): Either<Nothing, MainState> = state.value.right()

    /**
     * Setting a value equal to the current one does not notify collectors, because StateFlow skips
     * equal values.
     */
    override fun updateState(newState: MainState): Either<Nothing, Unit> = state.update(newState)

    override fun reset(resetState: ResetState) {
        state.value = MainState.Default.initial
    }

    private fun MutableStateFlow<MainState>.update(newState: MainState): Either<Nothing, Unit> {
        value = newState
        return Unit.right()
    }
}
