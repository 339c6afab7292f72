package config

/**
 * Feature switches that the remote-config service serves; these are the values the app ships
 * with until it answers.
 */
object RemoteConfig {
    fun get(): Flags = Flags()

    fun serviceInfo(): ServiceInfo = ServiceInfo()

    class Flags(
        val carForAnonymousEnabled: Boolean = false,
        val carForUserEnabled: Boolean = true,
        val bicycleEnabled: Boolean = true,
        val kickScooterEnabled: Boolean = true,
        val motorcycleEnabled: Boolean = true,
    )

    class ServiceInfo(val kickScooterServiceIds: Set<String> = emptySet())
}
