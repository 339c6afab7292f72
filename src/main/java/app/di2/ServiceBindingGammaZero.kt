/*
 * Binding lambda that ignores p and constructs a new TokenStore with no arguments.
 */
package app.di2

import app.store.TokenStore
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda

internal object ServiceBindingGammaZero : Lambda<TokenStore>(1), Function1<NoArgBindingDI<*>, TokenStore> {
  override fun invoke(p: NoArgBindingDI<*>): TokenStore = app.store.TokenStore()
}
