/*
 * Broadcasts changes through a SharedFlow with no replay and no buffer. Emit suspends until every
 * collector has taken the value, and a value emitted while nobody collects is lost.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import model.NotifierChangeType

class NotifierRepositoryImpl : NotifierRepository {
    private val events = MutableSharedFlow<NotifierChangeType>()

    override fun notifierEvents(): Flow<NotifierChangeType> = events

    override suspend fun updateNotifierChange(notifierChangeType: NotifierChangeType) = events.emit(notifierChangeType)
}
