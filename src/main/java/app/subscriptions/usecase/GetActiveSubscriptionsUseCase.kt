/*
 * Switches to the I/O dispatcher for the remote call and returns its Either unchanged, errors
 * included. The caller then resumes on its own dispatcher.
 */
package app.subscriptions.usecase

import app.subscription.model.Subscription2
import arrow.core.Either
import datasource.SubscriptionsRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.SubscriptionsError

/** The subscription plans on offer, from the backend. */
class GetActiveSubscriptionsUseCase(private val dataSource: SubscriptionsRemoteDataSource) {
    suspend fun execute(): Either<SubscriptionsError, List<Subscription2>> =
        withContext(Dispatchers.IO) { dataSource.getSubscriptionPlans() }
}
