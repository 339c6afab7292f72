package app.config

/**
 * The build's configuration: backend host and monitoring keys.
 */
object AppConfig {
    private val current = Configuration(host = "https://api.vendor.example", datadogApiKey = "", datadogSecret = "")

    fun current(): Configuration = current

    class Configuration(private val host: String, private val datadogApiKey: String, private val datadogSecret: String) {
        fun getHost(): String = host

        /**
         * Empty when the build carries no monitoring key, which leaves monitoring off.
         */
        fun getDatadogApiKey(): String = datadogApiKey

        fun getDatadogSecret(): String = datadogSecret
    }
}
