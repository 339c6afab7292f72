/*
 * Binding lambda that builds a DeviceRepository from a fresh main-state flow and the container's
 * DeviceInfo.
 */
package app.di2

import app.device.DeviceInfo
import app.repository.DeviceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingDeltaOneSingleton : Lambda<DeviceRepository>(1),
  Function1<NoArgBindingDI<*>, DeviceRepository> {
  override fun invoke(p: NoArgBindingDI<*>): DeviceRepository {
    // Created inside invoke, so each call gets its own flow seeded with MainState.Default.initial.
    // Two repositories from separate calls never share state through it.
    val mainStateStateFlow = MutableStateFlow(app.state.MainState.Default.initial)
    // Resolve the dependency from the container by its type token.
    val deviceInfo = p.instance<DeviceInfo>()
    return app.repository.DeviceRepository(mainStateStateFlow, deviceInfo)
  }
}
