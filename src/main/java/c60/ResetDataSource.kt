/*
 * Contract exposing reset events as a shared flow, plus a suspending reset.
 */
package c60

import kotlinx.coroutines.flow.SharedFlow

interface ResetDataSource {
    val resetEvents: SharedFlow<Unit>

    suspend fun reset()
}
