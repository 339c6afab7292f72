/*
 * Reads a Balance, or fails with a CreditsError.
 */
package datasource

import arrow.core.Either
import model.Balance
import model.CreditsError

interface CreditsDataSource {
    fun getBalance(): Either<CreditsError, Balance>
}
