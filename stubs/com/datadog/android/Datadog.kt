// Stand-in for the Datadog monitoring SDK (not served here): it keeps the configuration it is
// given and sends nothing.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent

enum class DatadogSite { EU1 }

object Datadog {
    var configuration: Configuration? = null
        private set

    fun initialize(context: Context, configuration: Configuration, trackingConsent: TrackingConsent) {
        this.configuration = configuration
    }
}
