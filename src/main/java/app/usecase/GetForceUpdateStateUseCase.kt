/*
 * Exposes the repository's app update state flow under the force update name, so observers always
 * read the latest update state.
 */
package app.usecase

import app.repository.AppUpdateRepository
import h60.AppUpdateState as ForceUpdateState
import kotlinx.coroutines.flow.StateFlow

class GetForceUpdateStateUseCase(private val forceUpdateRepository: AppUpdateRepository) {

    fun getForceUpdateState(): StateFlow<ForceUpdateState> = forceUpdateRepository.getAppUpdates()
}
