/*
 * Decides whether to warn that a booking needs a subscription: it reads the current value of the
 * selected user service stream and, only when that service has access, fetches the subscription
 * count and yields true when it is zero.
 */
package lanletix.domain.usecase

import app.data.repository.SubscriptionsRepository
import arrow.core.raise.ensureNotNull
import arrow.core.Either
import arrow.core.raise.either
import lanletix.domain.model.SubscriptionWarningError
import lanletix.domain.model.SubscriptionsError
import userservice.domain.model.UserService
import userservice.SelectedUserServiceStreamUseCase

internal class BookingRequiresSubscriptionWarningUseCase(
    private val subscriptionsRepository: SubscriptionsRepository,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
) {

    private fun getSelectedUserService(): UserService? = selectedUserServiceStreamUseCase().value

    /**
     * Every repository failure is collapsed into Unavailable, dropping the original error detail.
     */
    private suspend fun getMySubscriptionSize(): Either<SubscriptionWarningError, Int> =
        subscriptionsRepository.getMySubscriptionSize().mapLeft { _: SubscriptionsError ->
            SubscriptionWarningError.Unavailable
        }

    suspend fun execute(): Either<SubscriptionWarningError, Boolean> =
        either {
            val userService = getSelectedUserService()
            // A missing service stops here with Initial, before any repository call.
            ensureNotNull(userService) { SubscriptionWarningError.Initial }
            if (!userService.hasAccess()) return@either false
            val mySize: Int = getMySubscriptionSize().bind()
            mySize == 0
        }
}
