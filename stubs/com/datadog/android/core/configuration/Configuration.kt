// Stand-in for the Datadog SDK's core configuration (not served here).
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite

class Configuration(val clientToken: String, val env: String, val site: DatadogSite?, val firstPartyHosts: List<String>) {
    /**
     * Unlike the Datadog SDK, this stub drops variant and service and ignores the crash-report and
     * developer-mode flags.
     */
    class Builder(private val clientToken: String, private val env: String, variant: String, service: String) {
        private var site: DatadogSite? = null
        private var firstPartyHosts: List<String> = emptyList()

        fun useSite(site: DatadogSite) = apply { this.site = site }

        fun setCrashReportsEnabled(enabled: Boolean) = this

        fun setFirstPartyHosts(hosts: List<String>) = apply { firstPartyHosts = hosts }

        fun setUseDeveloperModeWhenDebuggable(enabled: Boolean) = this

        fun build() = Configuration(clientToken, env, site, firstPartyHosts)
    }
}
