package app.di2

import app.common.DateTimeProvider
import app.config.AppConfig
import app.repository.BookingDatesRepositoryImpl
import app.state.TimeWindow
import app.userservice.SelectedUserServiceStreamUseCase
import bt.i0_2
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Three container lookups plus one config value feed a new BookingDatesRepositoryImpl on every
 * call.
 */
internal object ServiceBindingGammaOne : Lambda<BookingDatesRepositoryImpl>(1),
  Function1<j_2<*>, BookingDatesRepositoryImpl> {
  /**
   * The TimeWindow result goes to i0_2.a as returned, without the as-cast the other two lookups
   * apply.
   */
  override fun invoke(p: j_2<*>): BookingDatesRepositoryImpl {
    // Resolve the dependencies from the container by their type tokens.
    val currentStateFlow = i0_2.a(p.e().b(
        d_2(r_2.d(ServiceBindingGammaOneToken().superType) as i_2<TimeWindow>,
            TimeWindow::class.java), null))
    val selectedUserServiceStreamUseCase = p.e().b(
        d_2(r_2.d(ServiceBindingGammaOneAltToken().superType) as i_2<SelectedUserServiceStreamUseCase>,
            SelectedUserServiceStreamUseCase::class.java), null) as app.userservice.SelectedUserServiceStreamUseCase
    val dateTimeProvider = p.e().b(
        d_2(r_2.d(ServiceBindingGammaOneThirdToken().superType) as i_2<DateTimeProvider>,
            DateTimeProvider::class.java), null) as app.common.DateTimeProvider
    // This value is read from AppConfig.get() on each invoke, not from the container.
    val defaultBookingEndDateTimeHoursGap = AppConfig.get().defaultBookingEndHoursGap
    return app.repository.BookingDatesRepositoryImpl(currentStateFlow, selectedUserServiceStreamUseCase,
        dateTimeProvider, defaultBookingEndDateTimeHoursGap)
  }
}
