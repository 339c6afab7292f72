package app.di2

import app.repository.ItemListRepository
import app.usecase.GetSavedPoisUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Builds GetSavedPoisUseCase over the ItemListRepository interface, with a new instance per call.
 */
internal object ServiceBindingEpsilonZero : Lambda<GetSavedPoisUseCase>(1),
  Function1<j_2<*>, GetSavedPoisUseCase> {
  /**
   * The i_2 cast is unchecked under erasure, so only the final as-cast checks the type.
   */
  override fun invoke(p: j_2<*>): GetSavedPoisUseCase {
    // Resolve the dependency from the container by its type token.
    val itemListRepository = p.e().b(
        d_2(r_2.d(ServiceBindingEpsilonZeroToken().superType) as i_2<ItemListRepository>,
            ItemListRepository::class.java), null) as app.repository.ItemListRepository
    return app.usecase.GetSavedPoisUseCase(itemListRepository)
  }
}
