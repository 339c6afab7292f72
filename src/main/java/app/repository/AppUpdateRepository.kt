package app.repository

import h60.AppUpdateState
import kotlinx.coroutines.flow.StateFlow

/**
 * Repository to deal with the [AppUpdateState].
 */
interface AppUpdateRepository {
    /**
     * Retrieves the flow of current [AppUpdateState].
     *
     * @return [StateFlow] of current [AppUpdateState].
     */
    fun getAppUpdates(): StateFlow<AppUpdateState>
}
