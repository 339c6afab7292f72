package app.repository

import kotlinx.coroutines.flow.StateFlow

/**
 * Repository to save the visibility state.
 */
interface VisibilityRepository {

    /**
     * Visibility state flow.
     *
     * @return [StateFlow] of the visibility state.
     */
    val stateFlow: StateFlow<Boolean>

    /**
     * Current visibility, readable and writable.
     */
    var isVisible: Boolean
}
