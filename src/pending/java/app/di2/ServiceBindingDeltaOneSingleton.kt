package app.di2

import app.device.DeviceInfo
import app.repository.DeviceRepository
import bt.i0_2
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Only DeviceInfo comes from the container, and the other argument is made here.
 */
internal object ServiceBindingDeltaOneSingleton : Lambda<DeviceRepository>(1),
  Function1<j_2<*>, DeviceRepository> {
  override fun invoke(p: j_2<*>): DeviceRepository {
    // Built from MainState.Default.initial on every invoke, before the DeviceInfo lookup.
    val mainStateStateFlow = i0_2.a(app.state.MainState.Default.initial)
    // Resolve the dependency from the container by its type token.
    val deviceInfo = p.e().b(
        d_2(r_2.d(ServiceBindingDeltaOneSingletonToken().superType) as i_2<DeviceInfo>,
            DeviceInfo::class.java), null) as DeviceInfo
    return app.repository.DeviceRepository(mainStateStateFlow, deviceInfo)
  }
}
