/*
 * Fetches subscriptions through the repository's getMySubscriptions call and returns the list or
 * the SubscriptionsError exactly as reported.
 */
package checkout

import arrow.core.Either
import model.Subscription
import model.SubscriptionsError
import repository.SubscriptionsRepository

class GetSubscriptionsUseCase(
    private val subscriptionRepository: SubscriptionsRepository,
) {

    suspend fun fetchSubscriptions(): Either<SubscriptionsError, List<Subscription>> {
        return subscriptionRepository.getMySubscriptions()
    }
}
