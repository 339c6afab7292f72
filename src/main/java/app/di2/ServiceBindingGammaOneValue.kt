/*
 * Binding lambda that ignores p and returns a new default SessionConfig on each call.
 */
package app.di2

import app.common.SessionConfig
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda

internal object ServiceBindingGammaOneValue : Lambda<SessionConfig>(1), Function1<NoArgBindingDI<*>, SessionConfig> {
  override fun invoke(p: NoArgBindingDI<*>): SessionConfig = app.common.SessionConfig()
}
