/*
 * Publishes notifier changes: a suspending call pushes one change, and a flow delivers the changes
 * to collectors.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import model.NotifierChangeType

interface NotifierRepository {
    fun notifierEvents(): Flow<NotifierChangeType>

    suspend fun updateNotifierChange(notifierChangeType: NotifierChangeType)
}
