/*
 * Asks UserSession on every call, with no caching. It returns Right(Unit) when isSignedIn() holds,
 * otherwise Left(SignInError.NotSignedIn).
 */
package user

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import session.UserSession
import signin.SignInError

/** Right while somebody is signed in. */
class ImLoggedInUseCase(private val userSession: UserSession) {
    fun execute(): Either<SignInError, Unit> = if (userSession.isSignedIn()) Unit.right() else SignInError.NotSignedIn.left()
}
