/*
 * Base event with a name, a type, and an optional value that defaults to null.
 */
package app.analytics.event

open class AnalyticsEvent(val name: String, val type: String, val value: String? = null)
