package app.di2

import app.repository.DriverMainRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda

/**
 * Ignores p and wraps a new, empty DriverMainState in a flow on each call.
 */
internal object ServiceBindingEpsilonOneSingleton : Lambda<DriverMainRepositoryImpl>(1),
  Function1<NoArgBindingDI<*>, DriverMainRepositoryImpl> {
  override fun invoke(p: NoArgBindingDI<*>): DriverMainRepositoryImpl =
      app.repository.DriverMainRepositoryImpl(MutableStateFlow(h60.DriverMainState()))
}
