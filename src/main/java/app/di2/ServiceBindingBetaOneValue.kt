/*
 * Binding lambda that ignores p and returns a new BookingDates built from 0L and 0L.
 */
package app.di2

import h60.BookingDates as TimeWindow
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda

internal object ServiceBindingBetaOneValue : Lambda<TimeWindow>(1), Function1<NoArgBindingDI<*>, TimeWindow> {
  override fun invoke(p: NoArgBindingDI<*>): TimeWindow = TimeWindow(0L, 0L)
}
