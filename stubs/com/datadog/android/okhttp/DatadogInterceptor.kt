// Stand-in for the Datadog SDK's OkHttp monitoring (not served): the interceptor passes each
// call on unchanged and the event listener factory records nothing.
package com.datadog.android.okhttp

import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor(val firstPartyHosts: List<String>, val traceSampleRate: Float) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

class DatadogEventListener {
    class Factory : EventListener.Factory {
        override fun create(call: okhttp3.Call): EventListener = EventListener.NONE
    }
}
