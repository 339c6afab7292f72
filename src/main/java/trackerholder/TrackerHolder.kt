package trackerholder

import app.analytics.AnalyticsSink as Tracker

interface TrackerHolder {
    fun register(tracker: Tracker)
}
