/*
 * Implements ProfileRepository by running the data source's getProfile on ioDispatcher
 * (Dispatchers.IO unless another is passed) and returning its Either unchanged.
 */
package app.data.repository

import datasource.ProfileDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import arrow.core.Either
import app.state.MainState
import lanletix.domain.model.Profile

class ProfileRepositoryImpl(
    private val dataSource: ProfileDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ProfileRepository {

    override suspend fun getProfile(): Either<MainState, Profile> {
        // withContext suspends the caller until the call finishes on ioDispatcher.
        return withContext(ioDispatcher) {
            dataSource.getProfile()
        }
    }

}
