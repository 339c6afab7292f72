package app.di2

import app.repository.DriverMainRepositoryImpl
import bt.i0_2
import cv.j_2
import kotlin.jvm.internal.Lambda

/**
 * Ignores p and wraps ClockSource.Default.system with i0_2.a on each call.
 */
internal object ServiceBindingEpsilonOneSingleton : Lambda<DriverMainRepositoryImpl>(1),
  Function1<j_2<*>, DriverMainRepositoryImpl> {
  override fun invoke(p: j_2<*>): DriverMainRepositoryImpl =
      app.repository.DriverMainRepositoryImpl(i0_2.a(app.state.ClockSource.Default.system))
}
