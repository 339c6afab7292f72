/*
 * The one way a session token request fails, carrying the thrown cause.
 */
package seat.code.android.core.telematics.continental.domain.model

sealed class RequestSessionTokenError {
    class ErrorRequestingToken(val cause: Throwable) : RequestSessionTokenError()
}
