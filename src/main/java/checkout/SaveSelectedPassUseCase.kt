/*
 * Saves a pass selection under the id of the user service that the service stream currently holds.
 */
package checkout

import app.coroutines.await
import model.PassSelection
import repository.ServiceRepository
import userservice.SelectedUserServiceStreamUseCase

class SaveSelectedPassUseCase(
    private val repository: ServiceRepository,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) {

    suspend fun execute(pass: PassSelection) {
        // When the stream holds no service, or no id, nothing is saved and no error is raised.
        getSelectedServiceId()?.let { serviceId ->
            repository.savePass(serviceId, pass)
        }
    }

    private suspend fun getSelectedServiceId(): String? = await {
        selectedUserServiceStreamUseCase().value?.id
    }
}
