package datasource

import arrow.core.Either
import model.Subscription
import model.SubscriptionsError

/** Serves both subscription repositories: the list for checkout, the count for the booking warning. */
interface SubscriptionsRemoteDataSource {
    fun getMySubscriptions(): Either<SubscriptionsError, List<Subscription>>

    fun getMySubscriptionSize(): Either<lanletix.domain.model.SubscriptionsError, Int>
}
