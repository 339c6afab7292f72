package app.di2

import app.repository.ResetRepository
import app.usecase.UnitEventsUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Builds UnitEventsUseCase from the ResetRepository binding, with a new instance per call.
 */
internal object ServiceBindingEtaZero : Lambda<UnitEventsUseCase>(1),
  Function1<j_2<*>, UnitEventsUseCase> {
  /**
   * A null or wrongly typed binding fails at the final as-cast.
   */
  override fun invoke(p: j_2<*>): UnitEventsUseCase {
    // Resolve the dependency from the container by its type token.
    val resetRepository = p.e().b(
        d_2(r_2.d(ServiceBindingEtaZeroToken().superType) as i_2<ResetRepository>,
            ResetRepository::class.java), null) as app.repository.ResetRepository
    return app.usecase.UnitEventsUseCase(resetRepository)
  }
}
