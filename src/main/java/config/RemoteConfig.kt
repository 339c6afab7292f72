package config

import app.di3.getDi
import backend.RemoteConfigServer
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Feature switches and service info that the remote-config service serves, read on each call.
 */
object RemoteConfig {
    fun get(): Flags = getDi().direct.instance<RemoteConfigServer>().flags

    fun serviceInfo(): ServiceInfo = getDi().direct.instance<RemoteConfigServer>().serviceInfo

    class Flags(
        val carForAnonymousEnabled: Boolean,
        val carForUserEnabled: Boolean,
        val bicycleEnabled: Boolean,
        val kickScooterEnabled: Boolean,
        val motorcycleEnabled: Boolean,
    )

    class ServiceInfo(val kickScooterServiceIds: Set<String>)
}
