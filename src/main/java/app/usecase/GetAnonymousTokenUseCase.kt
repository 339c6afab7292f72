/*
 * Returns the stored anonymous token, or an error, as reported by the token repository; a
 * successful token may still be null.
 */
package app.usecase

import app.repository.AnonymousTokenRepository
import h60.AnonymousToken
import i60.AnonymousTokenError
import arrow.core.Either

class GetAnonymousTokenUseCase(private val repository: AnonymousTokenRepository) {

    fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken?> =
        repository.getAnonymousToken()
}
