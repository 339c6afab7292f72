package app.usecase

import app.repository.AnonymousTokenRepository
import model.AnonymousToken
import errors.AnonymousTokenError
import either.Either

class RequestAnonymousTokenUseCase(private val repository: AnonymousTokenRepository) {

    /**
     * Returns Right(Unit) on success; a Left carries the login error.
     */
    fun requestAnonymousToken(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit> =
        repository.login(anonymousToken)
}
