package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which app version calls, so it can refuse versions it no longer supports.
 */
class VersionInterceptor(private val appVersion: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER_APP_VERSION, appVersion).build())

    companion object {
        const val HEADER_APP_VERSION = "app-version"
    }
}
