/*
 * Returns the credits repository's balance result unchanged, with errors exposed under the
 * BalanceError alias.
 */
package checkout

import arrow.core.Either
import model.Balance
import model.CreditsError as BalanceError
import repository.CreditsRepository

class FetchPassesUseCase(
    private val repository: CreditsRepository
) {

    suspend fun fetchPasses(): Either<BalanceError, Balance> {
        return repository.getBalance()
    }
}
