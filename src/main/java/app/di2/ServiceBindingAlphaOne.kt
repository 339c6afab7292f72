package app.di2

import app.repository.AppUpdateRepository
import app.usecase.GetForceUpdateStateUseCase
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import org.kodein.di.instance

/**
 * Arity 1 matches Function1; this binding takes DirectDI, unlike the NoArgBindingDI<*> bindings in this
 * package.
 */
internal object ServiceBindingAlphaOne : Lambda<GetForceUpdateStateUseCase>(1),
  Function1<DirectDI, GetForceUpdateStateUseCase> {
  /**
   * The i_2 cast is unchecked under erasure, so only the final as-cast checks the type.
   */
  override fun invoke(p: DirectDI): GetForceUpdateStateUseCase {
    // Resolve the dependency from the container by its type token.
    val appUpdateRepository = p.instance<AppUpdateRepository>()
    return app.usecase.GetForceUpdateStateUseCase(appUpdateRepository)
  }
}
