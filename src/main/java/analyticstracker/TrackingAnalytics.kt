/*
 * Forwards analytics events to an AnalyticsClient only while a build flag is set and an API key is
 * present.
 */
package analyticstracker

import analytics.AnalyticsClient
import app.analytics.AnalyticsSink
import app.analytics.event.AnalyticsEvent
import trackingconfig.TrackingConfig
import trackingdata.TrackingContext
import trackingdata.TrackingStore

/**
 * Sends events to the analytics SDK when the build enables it and carries its key.
 */
class TrackingAnalytics(
    private val enabled: Boolean,
    private val apiKey: String,
    private val client: AnalyticsClient,
    private val config: TrackingConfig,
    private val context: TrackingContext,
    private val store: TrackingStore,
) : AnalyticsSink {
    /**
     * Both conditions must hold, so an empty key turns the sink off even when the flag is true.
     */
    override val isEnabled: Boolean get() = enabled && apiKey.isNotEmpty()

    override fun track(event: AnalyticsEvent) {
        // The parameter map always has a "type" entry and gains a "value" entry only when the
        // event carries one; a null value gives just {type=...}.
        client.logEvent(event.name, listOfNotNull("type" to event.type, event.value?.let { "value" to it }).toMap())
    }
}
