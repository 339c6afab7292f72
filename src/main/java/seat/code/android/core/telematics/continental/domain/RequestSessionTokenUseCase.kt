/*
 * Gets a session token from the repository and returns only its token string.
 */
package seat.code.android.core.telematics.continental.domain

import arrow.core.Either
import seat.code.android.core.telematics.continental.data.repository.SessionRepository
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

class RequestSessionTokenUseCase(private val sessionRepository: SessionRepository) {
    fun execute(request: String): Either<RequestSessionTokenError, String> {
        // map changes only the Right side, so a repository error is returned unchanged.
        return sessionRepository.requestToken(request = request)
            .map { sessionToken -> sessionToken.token }
    }
}
