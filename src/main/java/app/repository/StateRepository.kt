package app.repository

import app.state.MainState
import h60.ResetState
import kotlinx.coroutines.flow.StateFlow
import arrow.core.Either

/**
 * Repository to save the state of the application main state machine.
 *
 */
interface StateRepository {
    /**
     * State getter.
     *
     * @return [StateFlow] of [MainState] to observe state changes.
     */
    val stateFlow: StateFlow<MainState>

    /**
     * Get the current State of the state machine
     *
     * @return The current state.
     */
    fun get(): Either<Nothing, MainState>

    /**
     * Update the [MainState] of the state machine
     *
     * @param newState the state to set.
     */
    fun updateState(newState: MainState): Either<Nothing, Unit>

    /**
     * Reset the current [MainState] of the state machine.
     *
     * @param resetState Optional reset state to set. If not provided, [ResetState.Default] is used.
     */
    fun reset(resetState: ResetState = ResetState.Default)
}
