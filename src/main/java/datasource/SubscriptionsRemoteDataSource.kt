package datasource

import arrow.core.Either
import model.Subscription
import model.SubscriptionsError
import app.subscription.model.Subscription2

/**
 * Serves both subscription repositories (the list for checkout, the count for the booking warning)
 * and the plans on offer.
 */
interface SubscriptionsRemoteDataSource {
    fun getMySubscriptions(): Either<SubscriptionsError, List<Subscription>>

    fun getMySubscriptionSize(): Either<lanletix.domain.model.SubscriptionsError, Int>

    fun getSubscriptionPlans(): Either<SubscriptionsError, List<Subscription2>>
}
