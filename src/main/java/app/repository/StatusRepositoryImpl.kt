package app.repository

import h60.Status
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The concrete implementation of the repository to provide interaction with the
 * service status.
 *
 **/
internal class StatusRepositoryImpl(
    private val currentStateFlow: MutableStateFlow<Status>,
) : StatusRepository {
    override fun setStatus(status: Status) {
        // The previous value is ignored, so this acts as a plain assignment. An equal status emits
        // nothing.
        currentStateFlow.update { status }
    }

    override val stateFlow: StateFlow<Status> get() = currentStateFlow
}
