package app.datasource

import c60.ResetDataSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells every listener that the app data was reset.
 */
class ResetDataSourceImpl : ResetDataSource {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override val resetEvents: SharedFlow<Unit> get() = events

    override suspend fun reset() {
        events.emit(Unit)
    }
}
