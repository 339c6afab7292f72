/*
 * Retries a request that failed to connect or to resolve its host. A booking fetched with its
 * vehicle is retried as a cache-only request that accepts entries up to 30 days stale.
 * checkOffline rebuilds path plus query through getCompleteUrl, and a matching request gets its
 * cache policy from addOfflineCacheHeader.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * This interceptor applies an offline cache policy to specific endpoints when there is no
 * connectivity.
 *
 * Note: Offline mode is only for bookings endpoint
 */
internal class OfflineInterceptor : Interceptor {

    companion object {
        private const val MAX_STALE_IN_DAYS = 30
        private const val HEADER_PRAGMA = "Pragma"
        private const val API_ID_FIELD_PATTERN = "([a-z,A-Z,0-9,-]*)"
        private const val API_BOOKING_BY_ID_WITH_VEHICLE =
            "/api/bookings/$API_ID_FIELD_PATTERN\\?include=vehicle"
        private const val QUERY_SEPARATOR = "?"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        var response: Response

        try {
            response = chain.proceed(chain.request())
        } catch (e: ConnectException) {
            response = checkOffline(chain)
        } catch (e: UnknownHostException) {
            response = checkOffline(chain)
        }

        return response
    }

    private fun checkOffline(chain: Interceptor.Chain): Response {

        val originalRequest: Request = chain.request()
        var forceCacheRequest = originalRequest

        // Example: "/api/bookings/ab-12?include=vehicle" matches, while "?include=vehicle,user" or
        // no query does not, and a non-matching request is simply sent again as it was.
        if (Pattern.matches(
                API_BOOKING_BY_ID_WITH_VEHICLE,
                getCompleteUrl(originalRequest)
            )
        ) {
            forceCacheRequest = addOfflineCacheHeader(originalRequest)
        }
        return chain.proceed(forceCacheRequest)
    }

    private fun getCompleteUrl(request: Request): String {

        val query: String? = request.url.encodedQuery
        return if (query != null) {
            request.url.encodedPath + QUERY_SEPARATOR + query
        } else {
            request.url.encodedPath
        }
    }

    private fun addOfflineCacheHeader(originalRequest: Request): Request {
        // With only-if-cached, OkHttp answers from its cache without using the network and returns
        // a 504 when nothing usable is cached.
        val cacheControl: CacheControl = CacheControl.Builder()
            .onlyIfCached()
            .maxStale(MAX_STALE_IN_DAYS, TimeUnit.DAYS)
            .build()
        return originalRequest.newBuilder()
            .cacheControl(cacheControl)
            .removeHeader(HEADER_PRAGMA)
            .build()
    }
}
