package app.di2

import app.repository.StateRepository
import app.usecase.ResetAppDataUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Builds a new ResetAppDataUseCase on each call from the container's StateRepository.
 */
internal object ServiceBindingBetaOne : Lambda<ResetAppDataUseCase>(1), Function1<j_2<*>, ResetAppDataUseCase> {
  /**
   * The final as-cast throws if the container yields null or another type.
   */
  override fun invoke(p: j_2<*>): ResetAppDataUseCase {
    // Resolve the dependency from the container by its type token.
    val stateRepository = p.e().b(
        d_2(r_2.d(ServiceBindingBetaOneToken().superType) as i_2<StateRepository>,
            StateRepository::class.java), null) as app.repository.StateRepository
    return app.usecase.ResetAppDataUseCase(stateRepository)
  }
}
