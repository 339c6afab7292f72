package app.repository

import kotlinx.coroutines.flow.SharedFlow

/**
 * Repository to reset the data layers of the application.
 */
interface ResetRepository {

    /**
     * Flow that emits a new event each time the application is reset.
     */
    fun resetEvents() : SharedFlow<Unit>

    /**
     * Reset all the events.
     */
    suspend fun reset()
}
