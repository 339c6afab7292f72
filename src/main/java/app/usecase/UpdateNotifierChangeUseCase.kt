/*
 * Forwards a notifier change to the repository, suspending until its update call completes.
 */
package app.usecase

import app.repository.NotifierRepository
import model.NotifierChangeType

class UpdateNotifierChangeUseCase(private val repository: NotifierRepository) {

    suspend fun updateNotifierChange(notifierChangeType: NotifierChangeType) =
        repository.updateNotifierChange(notifierChangeType)
}
