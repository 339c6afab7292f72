/*
 * Acts as one sink over many. register appends without removing duplicates, so a sink added twice
 * gets each event twice. track re-checks each sink's isEnabled for every event. isEnabled is true
 * if any sink is enabled, and false when the list is empty.
 */
package trackerholder

import app.analytics.AnalyticsSink
import app.analytics.event.AnalyticsEvent

/**
 * Hands each event to every registered tracker that is enabled.
 */
class TrackerList(private val trackers: MutableList<AnalyticsSink>) : TrackerHolder, AnalyticsSink {
    override fun register(tracker: AnalyticsSink) {
        trackers += tracker
    }

    override fun track(event: AnalyticsEvent) {
        trackers.filter { it.isEnabled }.forEach { it.track(event) }
    }

    override val isEnabled: Boolean get() = trackers.any { it.isEnabled }
}
