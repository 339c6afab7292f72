package app.config

/**
 * The build's configuration: backend host, route host, monitoring keys, texts and features.
 */
object AppConfig {
    private val current = Configuration(
        host = "https://api.vendor.example",
        packageName = "app.main",
        datadogApiKey = "",
        datadogSecret = "",
    )

    const val HOST_PROPERTY = "mobility.api.host"

    fun current(): Configuration = current

    fun get(): Values = Values

    fun texts(): Texts = Texts

    fun features(): Features = Features

    class Configuration(
        private val host: String,
        val packageName: String,
        private val datadogApiKey: String,
        private val datadogSecret: String,
    ) {
        /** The backend; the system property mobility.api.host points the app at another one. */
        fun getHost(): String = System.getProperty(HOST_PROPERTY) ?: host

        /** The host that the app's own routes name: the app itself. */
        fun routeHost(): String = packageName

        /**
         * Empty when the build carries no monitoring key, which leaves monitoring off.
         */
        fun getDatadogApiKey(): String = datadogApiKey

        fun getDatadogSecret(): String = datadogSecret
    }

    object Values {
        /** Hours a booking lasts when its service gives no end. */
        const val defaultBookingEndHoursGap: Int = 2
    }

    object Texts {
        fun deepLinkDescription(): String = "Open in the app"
    }

    object Features {
        fun isOnboardingEnabled(): Boolean = true

        fun isCarOnboardingEnabled(): Boolean = true

        /** Whether the reservation panel offers the way back to the map. */
        fun isBackToMapEnabled(): Boolean = true

        /** Whether the build is a user's rather than a developer's. */
        val isNonDeveloper: Boolean = true

        /** Booking estimates are off in this configuration; the estimates route still opens its screen. */
        val isBookingEstimatesEnabled: Boolean = false
    }
}
