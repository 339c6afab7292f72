/*
 * Looks up one pass by id in the service repository and returns its Either result unchanged.
 */
package checkout

import arrow.core.Either
import model.Pass
import model.PassError
import repository.ServiceRepository

class GetPassByIdUseCase(
    private val repository: ServiceRepository
) {

    fun getPassById(id: String): Either<PassError, Pass> {
        return repository.getService(id)
    }
}
