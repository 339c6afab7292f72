package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.regex.Pattern

/**
 * This interceptor uses to override the default cache behaviour for booking options with
 * [API_ID_FIELD_PATTERN] route
 */
class CacheControlInterceptor : Interceptor {

    companion object {
        private const val HEADER_CACHE_CONTROL = "Cache-Control"
        private const val HEADER_PRAGMA = "Pragma"
        private const val API_ID_FIELD_PATTERN = "[0-9.]{1,20}"
        private const val API_BOOKING_OPTIONS_BY_ID =
            "/api/booking-options/$API_ID_FIELD_PATTERN"
        /**
         * 600 seconds is ten minutes.
         */
        private const val MAX_AGE_IN_SECONDS = 600
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val originalResponse: Response = chain.proceed(chain.request())

        // Pattern.matches needs the whole encoded path to match: "/api/booking-options/42" does,
        // "/api/booking-options/42/extra" and "/api/booking-options/abc" do not, and the query is
        // ignored.
        return if (Pattern.matches(API_BOOKING_OPTIONS_BY_ID, originalResponse.request.url.encodedPath)) {
            addCacheHeader(originalResponse)
        } else {
            removeCacheHeader(originalResponse)
        }
    }

    private fun addCacheHeader(response: Response): Response {
        return response.newBuilder()
            .header(HEADER_CACHE_CONTROL, "max-age=$MAX_AGE_IN_SECONDS")
            .removeHeader(HEADER_PRAGMA)
            .build()
    }

    private fun removeCacheHeader(response: Response): Response {
        return response.newBuilder()
            .removeHeader(HEADER_CACHE_CONTROL)
            .removeHeader(HEADER_PRAGMA)
            .build()
    }
}
