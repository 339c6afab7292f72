/*
 * Binding lambda that builds a SavePoisUseCase over the container's ItemListRepository, as
 * ServiceBindingEpsilonZero does.
 */
package app.di2

import app.repository.ItemListRepository
import app.usecase.SavePoisUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingZetaZero : Lambda<SavePoisUseCase>(1), Function1<NoArgBindingDI<*>, SavePoisUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): SavePoisUseCase {
    // Resolve the dependency from the container by its type token.
    val itemListRepository = p.instance<ItemListRepository>()
    return app.usecase.SavePoisUseCase(itemListRepository)
  }
}
