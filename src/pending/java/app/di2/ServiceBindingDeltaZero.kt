package app.di2

import app.repository.ItemListRepositoryImpl
import app.store.ConfigStore
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Builds a new ItemListRepositoryImpl on each call from the container's ConfigStore.
 */
internal object ServiceBindingDeltaZero : Lambda<ItemListRepositoryImpl>(1),
  Function1<j_2<*>, ItemListRepositoryImpl> {
  /**
   * A null or wrongly typed ConfigStore binding fails at the final as-cast.
   */
  override fun invoke(p: j_2<*>): ItemListRepositoryImpl {
    // Resolve the dependency from the container by its type token.
    val configStore = p.e().b(
        d_2(r_2.d(ServiceBindingDeltaZeroToken().superType) as i_2<ConfigStore>,
            ConfigStore::class.java), null) as app.store.ConfigStore
    return app.repository.ItemListRepositoryImpl(configStore)
  }
}
