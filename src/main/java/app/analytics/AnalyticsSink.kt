/*
 * Declares a destination that accepts analytics events and reports whether it is enabled.
 */
package app.analytics

import app.analytics.event.AnalyticsEvent

public interface AnalyticsSink {

    public fun track(event: AnalyticsEvent)

    public val isEnabled: Boolean
}
