/*
 * Activates a subscription by passing the id straight to the repository and returning its Either
 * of an error or Unit unchanged.
 */
package subscriptions.data

import errors.ActivationError
import arrow.core.Either
import repository.ActivationRepository

class ActivationRepositoryWrapper(private val repository: ActivationRepository) {
    fun activateSubscription(id: String): Either<ActivationError, Unit> {
        return repository.activate(id)
    }
}
