/*
 * Implements SubscriptionsRepository by running the remote data source's getMySubscriptions on an
 * injected dispatcher, which defaults to Dispatchers.IO.
 */
package repository

import datasource.SubscriptionsRemoteDataSource
import arrow.core.Either
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Subscription
import model.SubscriptionsError

class SubscriptionsRepositoryImpl(
    private val subscriptionsRemoteDataSource: SubscriptionsRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubscriptionsRepository {

    override suspend fun getMySubscriptions(): Either<SubscriptionsError, List<Subscription>> =
        withContext(ioDispatcher) {
            subscriptionsRemoteDataSource.getMySubscriptions()
        }

}
