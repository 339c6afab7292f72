/*
 * Resolves the pass for the currently selected service inside an Either computation block, which
 * stops at the first error it meets.
 */
package checkout

import arrow.core.Either
import arrow.core.computations.either
import arrow.core.computations.ensureNotNull
import model.PassSelection
import model.SelectedPassError
import repository.ServiceRepository
import userservice.SelectedUserServiceStreamUseCase

class GetSelectedPassUseCase(
    private val repository: ServiceRepository,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) {

    suspend fun execute(): Either<SelectedPassError, PassSelection> = either {
        val serviceId = selectedUserServiceStreamUseCase.execute().value?.id
        // A null id ends the block with NoPassSelected, and the repository is never queried; after
        // this line, serviceId is known to be non-null.
        ensureNotNull(serviceId) {
            SelectedPassError.NoPassSelected
        }
        // bind either returns the pass or ends the block with the repository's error.
        repository.getPass(serviceId).bind()
    }
}
