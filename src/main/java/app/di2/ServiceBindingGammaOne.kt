/*
 * Binding lambda that assembles a BookingDatesRepositoryImpl from four inputs. It resolves a
 * BookingDates and places it in a new nullable MutableStateFlow, then resolves the selected
 * user-service stream and a DateTimeProvider, and reads the default end-hours gap from AppConfig.
 * The lookups run in order, and the first one that fails throws before any later step runs.
 */
package app.di2

import clock.DateTimeProvider
import app.config.AppConfig
import app.repository.BookingDatesRepositoryImpl
import h60.BookingDates
import userservice.SelectedUserServiceStreamUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingGammaOne : Lambda<BookingDatesRepositoryImpl>(1),
  Function1<NoArgBindingDI<*>, BookingDatesRepositoryImpl> {
  /**
   * The BookingDates result seeds a new MutableStateFlow.
   */
  override fun invoke(p: NoArgBindingDI<*>): BookingDatesRepositoryImpl {
    // Resolve the dependencies from the container by their type tokens.
    val currentStateFlow = MutableStateFlow<BookingDates?>(p.instance<BookingDates>())
    val selectedUserServiceStreamUseCase = p.instance<SelectedUserServiceStreamUseCase>()
    val dateTimeProvider = p.instance<DateTimeProvider>()
    // Read from AppConfig.get() at each invoke, so every repository gets the gap value current at
    // its construction.
    val defaultBookingEndDateTimeHoursGap = AppConfig.get().defaultBookingEndHoursGap
    // The four arguments are positional and must keep this order: flow, stream use case, clock,
    // gap.
    return app.repository.BookingDatesRepositoryImpl(currentStateFlow, selectedUserServiceStreamUseCase,
        dateTimeProvider, defaultBookingEndDateTimeHoursGap)
  }
}
