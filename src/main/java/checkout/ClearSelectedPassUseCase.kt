/*
 * Removes the currently selected service from the service repository, taking its id from the
 * current value of the selected-service stream.
 */
package checkout

import app.coroutines.await
import repository.ServiceRepository
import userservice.SelectedUserServiceStreamUseCase

class ClearSelectedPassUseCase(
    private val repository: ServiceRepository,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) {

    suspend fun execute() {
        // When the id is null, execute does nothing and returns normally.
        getSelectedServiceId()?.let { id ->
            repository.removeService(id)
        }
    }

    private suspend fun getSelectedServiceId(): String? = await {
        selectedUserServiceStreamUseCase.execute().value?.id
    }
}
