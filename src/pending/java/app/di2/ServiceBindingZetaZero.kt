package app.di2

import app.repository.ItemListRepository
import app.usecase.SavePoisUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Looks up ItemListRepository the same way as ServiceBindingEpsilonZero, with a new use case per
 * call.
 */
internal object ServiceBindingZetaZero : Lambda<SavePoisUseCase>(1), Function1<j_2<*>, SavePoisUseCase> {
  /**
   * A null or wrongly typed binding fails at the final as-cast.
   */
  override fun invoke(p: j_2<*>): SavePoisUseCase {
    // Resolve the dependency from the container by its type token.
    val itemListRepository = p.e().b(
        d_2(r_2.d(ServiceBindingZetaZeroToken().superType) as i_2<ItemListRepository>,
            ItemListRepository::class.java), null) as app.repository.ItemListRepository
    return app.usecase.SavePoisUseCase(itemListRepository)
  }
}
