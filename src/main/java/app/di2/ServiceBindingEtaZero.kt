/*
 * Binding lambda that creates a UnitEventsUseCase from the container's ResetRepository, looked up
 * by interface.
 */
package app.di2

import app.repository.ResetRepository
import app.usecase.UnitEventsUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingEtaZero : Lambda<UnitEventsUseCase>(1),
  Function1<NoArgBindingDI<*>, UnitEventsUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): UnitEventsUseCase {
    // Resolve the dependency from the container by its type token.
    val resetRepository = p.instance<ResetRepository>()
    // This needs a ResetRepository binding; a ResetRepositoryImpl token alone would not satisfy
    // this lookup.
    return app.usecase.UnitEventsUseCase(resetRepository)
  }
}
