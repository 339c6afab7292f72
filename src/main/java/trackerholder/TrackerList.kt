package trackerholder

import app.analytics.AnalyticsSink as Tracker
import app.analytics.event.AnalyticsEvent

/**
 * Hands each event to every registered tracker that is enabled.
 */
class TrackerList(private val trackers: MutableList<Tracker>) : TrackerHolder, Tracker {
    override fun register(tracker: Tracker) {
        trackers += tracker
    }

    override fun track(event: AnalyticsEvent) {
        trackers.filter { it.isEnabled }.forEach { it.track(event) }
    }

    override val isEnabled: Boolean get() = trackers.any { it.isEnabled }
}
