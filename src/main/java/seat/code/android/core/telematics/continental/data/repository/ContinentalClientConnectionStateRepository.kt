/*
 * Holds the client's current connection state, starting at Disconnected, as a StateFlow that set
 * writes and readers observe.
 */
package seat.code.android.core.telematics.continental.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

class ContinentalClientConnectionStateRepository {
    private val state = MutableStateFlow<ContinentalClientConnectionState>(ContinentalClientConnectionState.Disconnected)

    /**
     * Exposed as a read-only StateFlow, so only set can change it.
     */
    val stateFlow: StateFlow<ContinentalClientConnectionState> get() = state

    /**
     * StateFlow skips a value equal to the current one, so setting the same state object again
     * does not re-emit.
     */
    fun set(state: ContinentalClientConnectionState) {
        this.state.value = state
    }
}
