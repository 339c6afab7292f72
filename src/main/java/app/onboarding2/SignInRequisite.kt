/*
 * A navigation requisite that is met once the session is signed in and otherwise maps to
 * signInRoute.
 */
package app.onboarding2

import app.routes.signInRoute
import navigation.Route
import requisites.Requisite
import session.UserSession

class SignInRequisite(private val userSession: UserSession) : Requisite {
    override suspend fun isAccomplished(): Boolean = userSession.isSignedIn()

    override fun getStatusMapping(): (String) -> Route = signInRoute
}
