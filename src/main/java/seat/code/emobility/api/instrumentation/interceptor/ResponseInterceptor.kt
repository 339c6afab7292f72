/*
 * Turns each unsuccessful response into a thrown exception and publishes whether an app update is
 * required. intercept parses the error body with ResponseErrorParser and passes the result to
 * checkAppUpdate, which writes the shared state flow. throwError then raises an exception chosen
 * by status code. Successful responses return unchanged and leave the flow alone.
 */
package seat.code.emobility.api.instrumentation.interceptor

import exception.ApiException
import exception.ConflictException
import exception.ForbiddenException
import exception.InternalServerErrorException
import exception.NotFoundException
import exception.UnauthorizedException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.Interceptor
import timber.log.Timber
import okhttp3.Response
import seat.code.emobility.api.instrumentation.model.AppUpdateApiType
import seat.code.emobility.api.instrumentation.model.HttpError
import seat.code.emobility.api.instrumentation.parser.ResponseErrorParser
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_BAD_REQUEST

internal class ResponseInterceptor(
    private val responseErrorParser: ResponseErrorParser,
    private val appUpdateMutableStateFlow: MutableStateFlow<AppUpdateApiType>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())

        // isSuccessful covers only codes 200..299, so any other code, including 3xx, is handled
        // here.
        if (!response.isSuccessful) {
            Timber.w("Response Unsuccessful: $response")
            // If the body cannot be parsed into an HttpError, an IllegalStateException is thrown
            // instead and the flow is not updated.
            val httpError: HttpError = responseErrorParser.parseJsonApiErrorBody(
                response = response
            ) ?: throw IllegalStateException("Invalid error response body from Backend.")
            // The update check must run before the when below, because every branch of it throws.
            checkAppUpdate(
                responseCode = response.code,
                httpError = httpError
            )

            // Example: 409 becomes ConflictException, while 400 or 503 fall through to a plain
            // ApiException carrying the parsed code and title.
            when (response.code) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    throwError(UnauthorizedException(httpError.code, httpError.title))
                }
                HttpURLConnection.HTTP_FORBIDDEN -> {
                    throwError(ForbiddenException(httpError.code, httpError.title))
                }
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    throwError(NotFoundException(httpError.code, httpError.title))
                }
                HttpURLConnection.HTTP_CONFLICT -> {
                    throwError(ConflictException(httpError.code, httpError.title))
                }
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    throwError(
                        InternalServerErrorException(
                            httpError.code,
                            httpError.title
                        )
                    )
                }
                else -> {
                    throwError(ApiException(httpError.code, httpError.title))
                }
            }
        }
        // Only successful responses reach this return.
        return response
    }

    private fun checkAppUpdate(responseCode: Int, httpError: HttpError?) {
        if (httpError != null) {
            val isNotAllowed: Boolean = isClientVersionNotAllowed(
                responseCode = responseCode,
                httpError = httpError
            )

            // Every error response overwrites the flow. A 400 with code "014" sets
            // MandatoryUpdate, and any later error, say a 404, sets NoUpdate again.
            appUpdateMutableStateFlow.update {
                when {
                    isNotAllowed -> {
                        Timber.w("*** Application has to be updated! ***")
                        AppUpdateApiType.MandatoryUpdate
                    }
                    else -> {
                        AppUpdateApiType.NoUpdate
                    }
                }
            }
        }
    }

    private fun isClientVersionNotAllowed(responseCode: Int, httpError: HttpError): Boolean {
        return responseCode == HTTP_BAD_REQUEST && // 400
                httpError.code == "014"
    }

    /**
     * Logs the exception before throwing it; this method never returns normally.
     */
    private fun throwError(apiException: ApiException) {
        Timber.e(apiException)
        throw apiException
    }
}
