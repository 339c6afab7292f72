/*
 * Calls the session API on the caller's thread and turns its result, or any Exception, into an
 * Either.
 */
package seat.code.android.core.telematics.continental.data.repository

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import seat.code.android.core.telematics.continental.api.session.SessionApi
import seat.code.android.core.telematics.continental.domain.model.DeviceData
import seat.code.android.core.telematics.continental.domain.model.RequestSessionTokenError

/**
 * Exchanges the SDK's session request token for the session response token that opens it.
 */
class SessionRepository(private val sessionApi: SessionApi) {
    /**
     * An Exception becomes ErrorRequestingToken carrying it. A Throwable that is not an Exception
     * is not caught and propagates.
     */
    fun requestToken(request: String): Either<RequestSessionTokenError, DeviceData> =
        try {
            sessionApi.requestSession(request).right()
        } catch (error: Exception) {
            RequestSessionTokenError.ErrorRequestingToken(error).left()
        }
}
