package app.di2

import app.store.TokenStore
import cv.j_2
import kotlin.jvm.internal.Lambda

/**
 * Ignores p and builds a new TokenStore with no arguments on each call.
 */
internal object ServiceBindingGammaZero : Lambda<TokenStore>(1), Function1<j_2<*>, TokenStore> {
  override fun invoke(p: j_2<*>): TokenStore = app.store.TokenStore()
}
