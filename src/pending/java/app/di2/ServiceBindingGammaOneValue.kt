package app.di2

import app.common.SessionConfig
import cv.j_2
import kotlin.jvm.internal.Lambda

/**
 * Ignores p and builds a new SessionConfig with no arguments on each call.
 */
internal object ServiceBindingGammaOneValue : Lambda<SessionConfig>(1), Function1<j_2<*>, SessionConfig> {
  override fun invoke(p: j_2<*>): SessionConfig = app.common.SessionConfig()
}
