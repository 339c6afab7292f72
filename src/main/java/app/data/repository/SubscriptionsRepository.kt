/*
 * Suspending query for a subscription count, or a SubscriptionsError on failure.
 */
package app.data.repository

import arrow.core.Either
import lanletix.domain.model.SubscriptionsError as SubscriptionError

interface SubscriptionsRepository {
    suspend fun getMySubscriptionSize(): Either<SubscriptionError, Int>
}
