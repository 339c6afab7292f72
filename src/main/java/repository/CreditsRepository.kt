/*
 * Contract for suspending retrieval of a Balance, with a CreditsError on failure.
 */
package repository

import arrow.core.Either
import model.Balance
import model.CreditsError

interface CreditsRepository {
    suspend fun getBalance(): Either<CreditsError, Balance>
}
