/*
 * Returns the repository config unchanged, using import aliases to name Card as PassState and
 * ConfigError as PassStateError.
 */
package checkout

import arrow.core.Either
import checkout.model.Card as PassState
import model.ConfigError as PassStateError
import repository.ConfigRepository

class GetPassStateUseCase(
    private val repository: ConfigRepository
) {

    fun getState(): Either<PassStateError, PassState> = repository.getConfig()
}
