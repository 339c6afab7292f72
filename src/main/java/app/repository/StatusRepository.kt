package app.repository

import h60.Status
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository to provide interaction with the service status.
 */
interface StatusRepository {

    /**
     * Status state flow.
     *
     * @return [StateFlow] of [Status] to observe state changes.
     */
    val stateFlow: StateFlow<Status>

    /**
     * Status setter
     *
     * @param [status] to be set.
     */
    fun setStatus(status: Status)
}
