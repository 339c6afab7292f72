/*
 * Binding lambda that builds a ResetAppDataUseCase from the container's StateRepository, which is
 * its only input.
 */
package app.di2

import app.repository.StateRepository
import app.usecase.ResetAppDataUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingBetaOne : Lambda<ResetAppDataUseCase>(1), Function1<NoArgBindingDI<*>, ResetAppDataUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): ResetAppDataUseCase {
    // Resolve the dependency from the container by its type token.
    val stateRepository = p.instance<StateRepository>()
    // If no StateRepository binding exists, instance() throws and no use case is built.
    return app.usecase.ResetAppDataUseCase(stateRepository)
  }
}
