/*
 * Kodein TypeToken for DeviceInfo, the dependency ServiceBindingDeltaOneSingleton resolves.
 */
package app.di2

import app.device.DeviceInfo
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaOneSingletonToken : TypeToken<DeviceInfo> by generic<DeviceInfo>()
