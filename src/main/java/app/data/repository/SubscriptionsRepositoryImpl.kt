/*
 * Implements SubscriptionsRepository by calling the data source's getMySubscriptionSize on
 * ioDispatcher, Dispatchers.IO unless another is passed, and returning its Either unchanged.
 */
package app.data.repository

import datasource.SubscriptionsRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import arrow.core.Either
import lanletix.domain.model.SubscriptionsError as SubscriptionError

class SubscriptionsRepositoryImpl(
    private val subscriptionsRemoteDataSource: SubscriptionsRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SubscriptionsRepository {

    override suspend fun getMySubscriptionSize(): Either<SubscriptionError, Int> {
        // The count arrives already wrapped in an Either, so this class does no error mapping.
        return withContext(ioDispatcher) {
            subscriptionsRemoteDataSource.getMySubscriptionSize()
        }
    }
}
