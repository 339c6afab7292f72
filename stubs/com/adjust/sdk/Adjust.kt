// Stand-in for the Adjust attribution SDK (an ad service, not served): it keeps the
// configuration and the events it is given and sends nothing.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustInstance internal constructor() {
    var config: AdjustConfig? = null
        internal set

    /** Event tokens tracked in this process, in order. */
    val trackedEvents = mutableListOf<String>()

    /** An SDK without an app token does not start. */
    fun isEnabled(): Boolean = !config?.appToken.isNullOrEmpty()

    fun trackEvent(eventToken: String) {
        if (isEnabled()) trackedEvents += eventToken
    }
}

object Adjust {
    private val defaultInstance = AdjustInstance()

    fun onCreate(config: AdjustConfig) {
        defaultInstance.config = config
    }

    fun getDefaultInstance(): AdjustInstance = defaultInstance
}
