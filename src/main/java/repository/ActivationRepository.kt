/*
 * Activation by id, which gives Unit or an ActivationError.
 */
package repository

import arrow.core.Either
import errors.ActivationError

interface ActivationRepository {
    fun activate(id: String): Either<ActivationError, Unit>
}
