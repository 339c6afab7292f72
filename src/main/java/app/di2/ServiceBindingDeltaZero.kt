/*
 * Binding lambda that wraps the container's c60.ItemListDataSource, aliased ConfigStore, in an
 * ItemListRepositoryImpl.
 */
package app.di2

import app.repository.ItemListRepositoryImpl
import c60.ItemListDataSource as ConfigStore
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingDeltaZero : Lambda<ItemListRepositoryImpl>(1),
  Function1<NoArgBindingDI<*>, ItemListRepositoryImpl> {
  override fun invoke(p: NoArgBindingDI<*>): ItemListRepositoryImpl {
    // Resolve the dependency from the container by its type token.
    val configStore = p.instance<ConfigStore>()
    // Returns the concrete implementation type, not the ItemListRepository interface.
    return app.repository.ItemListRepositoryImpl(configStore)
  }
}
