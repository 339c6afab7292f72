/*
 * An analytics event named after a screen and typed "Screen View".
 */
package analytics

import app.analytics.event.AnalyticsEvent

class ScreenViewEvent(screenName: String) : AnalyticsEvent(name = screenName, type = "Screen View")
