package app.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Concrete implementation of the repository to provide interaction with visibility state.
 *
 */
internal class VisibilityRepositoryImpl(
    private val currentStateFlow: MutableStateFlow<Boolean>,
) : VisibilityRepository {
    /**
     * Exposed read-only. Writes go through isVisible.
     */
    override val stateFlow: StateFlow<Boolean> get() = currentStateFlow

    override var isVisible: Boolean
        get() = currentStateFlow.value
        set(value) {
            // A StateFlow drops equal values, so setting the same visibility emits nothing.
            currentStateFlow.value = value
        }
}
