package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import preferences.SessionPreferences

/**
 * Answers a 401 of the backend. The token refresh belongs to the sign-in service, which is not
 * rebuilt here, so no request is retried and the 401 reaches the caller.
 */
class TokenAuthenticator(private val refreshUrl: String, private val sessionPreferences: SessionPreferences) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? = null
}
