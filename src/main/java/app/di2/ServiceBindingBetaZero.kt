/*
 * Binding lambda that resolves two repositories from the container and combines them into a
 * ResetAppDataWithTokenUseCase.
 */
package app.di2

import app.repository.AnonymousTokenRepository
import app.repository.ResetPersistedAppDataRepository
import app.usecase.ResetAppDataWithTokenUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingBetaZero : Lambda<ResetAppDataWithTokenUseCase>(1),
  Function1<NoArgBindingDI<*>, ResetAppDataWithTokenUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): ResetAppDataWithTokenUseCase {
    // Resolve the dependencies from the container by their type tokens.
    val repository = p.instance<ResetPersistedAppDataRepository>()
    val anonymousTokenRepository = p.instance<AnonymousTokenRepository>()
    // Arguments are positional: the ResetPersistedAppDataRepository goes first and the
    // AnonymousTokenRepository second, so swapping them would not compile. If either lookup
    // throws, nothing is constructed.
    return app.usecase.ResetAppDataWithTokenUseCase(repository,
        anonymousTokenRepository)
  }
}
