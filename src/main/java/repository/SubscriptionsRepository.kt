/*
 * Contract for suspending retrieval of a Subscription list, with a SubscriptionsError on failure.
 */
package repository

import arrow.core.Either
import model.Subscription
import model.SubscriptionsError

interface SubscriptionsRepository {
    suspend fun getMySubscriptions(): Either<SubscriptionsError, List<Subscription>>
}
