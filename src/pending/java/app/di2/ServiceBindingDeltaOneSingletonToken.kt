package app.di2

import app.device.DeviceInfo
import fv.o_2

/**
 * Records DeviceInfo for the lookup in ServiceBindingDeltaOneSingleton.
 */
internal class ServiceBindingDeltaOneSingletonToken : o_2<DeviceInfo>()
