/*
 * Lets callers add an analytics sink to a holder of trackers.
 */
package trackerholder

import app.analytics.AnalyticsSink

interface TrackerHolder {
    fun register(tracker: AnalyticsSink)
}
