/*
 * Exposes the repository's stream of notifier change events for collectors to observe.
 */
package app.usecase

import app.repository.NotifierRepository
import model.NotifierChangeType
import kotlinx.coroutines.flow.Flow

class NotifierEventsUseCase(private val repository: NotifierRepository) {

    fun getNotifierEvents(): Flow<NotifierChangeType> = repository.notifierEvents()
}
