package app.di2

import app.repository.AppUpdateRepository
import app.usecase.GetForceUpdateStateUseCase
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Arity 1 matches Function1; this binding takes zu.d_2, unlike the j_2<*> bindings in this
 * package.
 */
internal object ServiceBindingAlphaOne : Lambda<GetForceUpdateStateUseCase>(1),
  Function1<zu.d_2, GetForceUpdateStateUseCase> {
  /**
   * The i_2 cast is unchecked under erasure, so only the final as-cast checks the type.
   */
  override fun invoke(p: zu.d_2): GetForceUpdateStateUseCase {
    // Resolve the dependency from the container by its type token.
    val appUpdateRepository = p.e().b(
        d_2(r_2.d(ServiceBindingAlphaOneToken().superType) as i_2<AppUpdateRepository>,
            AppUpdateRepository::class.java), null) as app.repository.AppUpdateRepository
    return app.usecase.GetForceUpdateStateUseCase(appUpdateRepository)
  }
}
