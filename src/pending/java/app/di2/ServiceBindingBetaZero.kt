package app.di2

import app.repository.AnonymousTokenRepository
import app.repository.ResetPersistedAppDataRepository
import app.usecase.ResetAppDataWithTokenUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Needs both repositories, and builds the use case only after both lookups succeed.
 */
internal object ServiceBindingBetaZero : Lambda<ResetAppDataWithTokenUseCase>(1),
  Function1<j_2<*>, ResetAppDataWithTokenUseCase> {
  /**
   * Each final as-cast throws on null or a wrong type, because the i_2 casts are unchecked.
   */
  override fun invoke(p: j_2<*>): ResetAppDataWithTokenUseCase {
    // Resolve the dependencies from the container by their type tokens.
    val repository = p.e().b(
        d_2(r_2.d(ServiceBindingBetaZeroToken().superType) as i_2<ResetPersistedAppDataRepository>,
            ResetPersistedAppDataRepository::class.java), null) as app.repository.ResetPersistedAppDataRepository
    // Runs after the first lookup, so if that one throws, this lookup never happens.
    val anonymousTokenRepository = p.e().b(
        d_2(r_2.d(ServiceBindingBetaZeroAltToken().superType) as i_2<AnonymousTokenRepository>,
            AnonymousTokenRepository::class.java), null) as app.repository.AnonymousTokenRepository
    return app.usecase.ResetAppDataWithTokenUseCase(repository,
        anonymousTokenRepository)
  }
}
