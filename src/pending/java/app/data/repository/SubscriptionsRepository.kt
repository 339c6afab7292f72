package app.data.repository

import functional.Either
import domain.SubscriptionError

interface SubscriptionsRepository {
    /**
     * The Right side is a subscription count as Int, not the subscriptions.
     */
    suspend fun getMySubscriptionSize(): Either<SubscriptionError, Int>
}
