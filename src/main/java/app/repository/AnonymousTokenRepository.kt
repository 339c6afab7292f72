package app.repository

import h60.AnonymousToken
import i60.AnonymousTokenError
import arrow.core.Either

/**
 * Repository to provide interaction with the A-Token.
 */
interface AnonymousTokenRepository {

    /**
     * A-Token getter
     *
     * @return [Either] [AnonymousTokenError] or [AnonymousToken]
     */
    fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken>

    /**
     * Perform a login action in the [AnonymousTokenDataSource] with the given A-Token.
     *
     * @param [anonymousToken]
     * @return [Either] [AnonymousTokenError] or Unit
     */
    fun login(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit>

    /**
     * Clear the cached A-Token and the [AnonymousTokenDataSource].
     *
     * @return [Either] [AnonymousTokenError] or Unit
     */
    fun clear(): Either<AnonymousTokenError, Unit>
}
