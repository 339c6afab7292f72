/*
 * Returns the service repository's pass list or PassError as given, with no filtering or mapping.
 */
package checkout

import arrow.core.Either
import model.Pass
import model.PassError
import repository.ServiceRepository

class GetPassListUseCase(
    private val repository: ServiceRepository
) {

    fun getPassList(): Either<PassError, List<Pass>> {
        return repository.getServices()
    }
}
