// Stand-in for the remote-config service, which is not rebuilt: it holds the flags and the service
// info it serves in memory, starting from the values the app ships with; whoever runs it sets others.
package backend

import config.RemoteConfig

class RemoteConfigServer {
    var flags = RemoteConfig.Flags(
        carForAnonymousEnabled = false,
        carForUserEnabled = true,
        bicycleEnabled = true,
        kickScooterEnabled = true,
        motorcycleEnabled = true,
    )
    var serviceInfo = RemoteConfig.ServiceInfo(kickScooterServiceIds = emptySet())
}
