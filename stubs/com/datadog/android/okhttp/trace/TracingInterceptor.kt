// Stand-in for the Datadog SDK's OkHttp tracing (not served): it passes each call on unchanged.
package com.datadog.android.okhttp.trace

import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor(val tracedHosts: List<String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
