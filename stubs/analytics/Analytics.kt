// Stand-in for the product-analytics SDK, which is not served: it keeps what the app hands it
// in memory and sends nothing anywhere.
package analytics

import android.app.Application
import android.content.Context

/**
 * Applications that registered with the analytics SDK in this process.
 */
val registeredApplications = mutableListOf<Application>()

fun registerAnalytics(application: Application) {
    registeredApplications += application
}

class Analytics private constructor() {
    private val client = AnalyticsClient()

    fun initialize(context: Context, apiKey: String): AnalyticsClient = client.also { it.apiKey = apiKey }

    companion object {
        private val instance = Analytics()

        fun getInstance(): Analytics = instance
    }
}

class AnalyticsClient internal constructor() {
    var apiKey: String = ""
        internal set
    var foregroundTrackingOf: Application? = null
        private set

    /** Events logged in this process, in order. */
    val loggedEvents = mutableListOf<Pair<String, Map<String, String>>>()


    fun enableForegroundTracking(application: Application): AnalyticsClient = apply { foregroundTrackingOf = application }

    fun logEvent(type: String, properties: Map<String, String>) {
        loggedEvents += type to properties
    }
}
