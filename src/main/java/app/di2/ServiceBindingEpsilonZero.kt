/*
 * Binding lambda that builds a GetSavedPoisUseCase from the container's ItemListRepository,
 * resolved by its interface type.
 */
package app.di2

import app.repository.ItemListRepository
import app.usecase.GetSavedPoisUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingEpsilonZero : Lambda<GetSavedPoisUseCase>(1),
  Function1<NoArgBindingDI<*>, GetSavedPoisUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): GetSavedPoisUseCase {
    // Resolve the dependency from the container by its type token.
    val itemListRepository = p.instance<ItemListRepository>()
    // Any binding registered for ItemListRepository is accepted here, whatever its concrete class.
    return app.usecase.GetSavedPoisUseCase(itemListRepository)
  }
}
