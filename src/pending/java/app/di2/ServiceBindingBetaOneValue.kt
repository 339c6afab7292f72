package app.di2

import app.state.TimeWindow
import cv.j_2
import kotlin.jvm.internal.Lambda

/**
 * Ignores p, and every call returns a fresh TimeWindow(0L, 0L).
 */
internal object ServiceBindingBetaOneValue : Lambda<TimeWindow>(1), Function1<j_2<*>, TimeWindow> {
  override fun invoke(p: j_2<*>): TimeWindow = TimeWindow(0L, 0L)
}
