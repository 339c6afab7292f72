/*
 * Adds a bearer Authorization header to each request unless the Retrofit service method behind it
 * is annotated NotAuthenticated. intercept decides from the request's Invocation tag.
 * addAuthorizationHeader then asks getAccessToken, which prefers the session user token and
 * otherwise falls back to the anonymous or the default configured token.
 */
package seat.code.emobility.api.instrumentation.interceptor

import arrow.core.Either
import config.AuthConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import preferences.AppPreferences
import preferences.SessionPreferences
import retrofit2.Invocation
import seat.code.emobility.api.annotation.NotAuthenticated

class AuthInterceptor(private val sessionPreferences: SessionPreferences, private val appPreferences: AppPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Retrofit tags the requests it builds with an Invocation, so requests without one are
        // always authenticated.
        val invocation: Invocation? = chain.request().tag(Invocation::class.java)
        var shouldAuthenticateThisCall = true
        if (invocation != null) {
            val annotations: Array<Annotation>? = invocation.method()?.annotations
            if (annotations != null) {
                for (annotation in annotations) {
                    // Only the method's own annotations are scanned, and the first
                    // NotAuthenticated match ends the loop.
                    if (annotation.annotationClass == NotAuthenticated::class) {
                        shouldAuthenticateThisCall = false
                        break
                    }
                }
            }
        }

        var builder: Request.Builder = chain.request().newBuilder()
        if (shouldAuthenticateThisCall) {
            builder = addAuthorizationHeader(builder)
        }
        return chain.proceed(builder.build())
    }

    private fun addAuthorizationHeader(builder: Request.Builder): Request.Builder {
        return builder.addHeader(HEADER_AUTHORIZATION, "$BEARER ${getAccessToken()}")
    }

    private fun getAccessToken(): String {

        // requireNotNull throws when no user token is stored, and Either.catch turns that into a
        // Left, which selects the fallback below.
        val oAuth2TokenResult: Either<Throwable, String> = Either.catch {
            requireNotNull(sessionPreferences.userToken) { "User token doesn't exits" }
        }
        // Without a user token, fall back to the anonymous token or the default one
        val token = oAuth2TokenResult.fold(
            ifLeft = {
                when (AuthConfig.getLoginSettings().isAnonymous) {
                    // With anonymous login, orEmpty leaves the token blank when no anonymous token
                    // is stored.
                    true -> {
                        appPreferences.anonymousToken?.token.orEmpty()
                    }
                    false -> {
                        AuthConfig.getDefaultCredentials().token
                    }
                }
            },
            ifRight = { it }
        )

        return token
    }

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer"
    }
}
