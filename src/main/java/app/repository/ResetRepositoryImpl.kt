package app.repository

import c60.ResetDataSource
import kotlinx.coroutines.flow.SharedFlow

/**
 * Concrete implementation of the repository to reset the data layers of the
 * application.
 */
class ResetRepositoryImpl(
    private val datasource: ResetDataSource,
) : ResetRepository {
    /**
     * Retrieves the flow with the reset events.
     *
     * @return [SharedFlow] of [Unit].
     */
    override fun resetEvents() : SharedFlow<Unit> = datasource.resetEvents

    /**
     * Reset all the events.
     */
    override suspend fun reset() = datasource.reset()
}
