/*
 * Logs in with the given anonymous token through the repository, returning either a token error or
 * Unit on success.
 */
package app.usecase

import app.repository.AnonymousTokenRepository
import h60.AnonymousToken
import i60.AnonymousTokenError
import arrow.core.Either

class RequestAnonymousTokenUseCase(private val repository: AnonymousTokenRepository) {

    fun requestAnonymousToken(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit> =
        repository.login(anonymousToken)
}
