/*
 * Sets the JSON:API media type as each request's Content-Type. header() replaces any existing
 * Content-Type instead of adding a second one.
 */
package seat.code.emobility.api.instrumentation.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class JsonApiInterceptor : Interceptor {
    companion object {
        const val HEADER_CONTENT_TYPE = "Content-Type"
        const val HEADER_CONTENT_TYPE_VALUE = "application/vnd.api+json"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
                .header(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE)

        return chain.proceed(requestBuilder.build())
    }
}
