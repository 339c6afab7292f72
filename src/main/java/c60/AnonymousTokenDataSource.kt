/*
 * Contract to fetch, log in with and clear an anonymous token, each reporting failure as
 * AnonymousTokenError.
 */
package c60

import arrow.core.Either
import h60.AnonymousToken
import i60.AnonymousTokenError

interface AnonymousTokenDataSource {
    fun getAnonymousToken(): Either<AnonymousTokenError, AnonymousToken>

    fun login(anonymousToken: AnonymousToken): Either<AnonymousTokenError, Unit>

    fun clear(): Either<AnonymousTokenError, Unit>
}
