/*
 * Implements CreditsRepository by running the data source's getBalance on an injected dispatcher,
 * which defaults to Dispatchers.IO.
 */
package repository

import datasource.CreditsDataSource
import arrow.core.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Balance
import model.CreditsError

class CreditsRepositoryImpl(
    private val dataSource: CreditsDataSource,
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO
) : CreditsRepository {

    override suspend fun getBalance(): Either<CreditsError, Balance> {
        // withContext suspends the caller until the call finishes on dispatcherIO, then returns
        // its Either unchanged.
        return withContext(dispatcherIO) {
            dataSource.getBalance()
        }
    }
}
