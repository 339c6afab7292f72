// Stand-in for the Datadog RUM module (not served here): it keeps the configuration it is given
// and tracks nothing.
package com.datadog.android.rum

import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy

class RumConfiguration(val applicationId: String, val sessionSampleRate: Float) {
    class Builder(private val applicationId: String) {
        private var sessionSampleRate = 0f

        fun setSessionSampleRate(rate: Float) = apply { sessionSampleRate = rate }

        fun setTelemetrySampleRate(rate: Float) = this

        fun trackBackgroundEvents(enabled: Boolean) = this

        fun trackLongTasks() = this

        fun trackUserInteractions() = this

        fun useViewTrackingStrategy(strategy: ActivityViewTrackingStrategy) = this

        fun build() = RumConfiguration(applicationId, sessionSampleRate)
    }
}

object Rum {
    var configuration: RumConfiguration? = null
        private set

    fun enable(configuration: RumConfiguration) {
        this.configuration = configuration
    }
}
