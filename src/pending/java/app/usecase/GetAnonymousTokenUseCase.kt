package app.usecase

import app.repository.AnonymousTokenRepository
import model.AnonymousToken
import errors.AnonymousTokenError
import either.Either

class GetAnonymousTokenUseCase(private val repository: AnonymousTokenRepository) {

    /**
     * A Right may still hold a null token.
     */
    fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken?> =
        repository.getAnonymousToken()
}
