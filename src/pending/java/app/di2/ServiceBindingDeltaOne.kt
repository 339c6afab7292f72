package app.di2

import app.repository.BookingDatesRepository
import app.usecase.GetBookingStateUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Looks up the BookingDatesRepository interface type and builds a new use case on each call.
 */
internal object ServiceBindingDeltaOne : Lambda<GetBookingStateUseCase>(1),
  Function1<j_2<*>, GetBookingStateUseCase> {
  /**
   * The final as-cast throws if the container yields null or a non-BookingDatesRepository.
   */
  override fun invoke(p: j_2<*>): GetBookingStateUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.e().b(
        d_2(r_2.d(ServiceBindingDeltaOneToken().superType) as i_2<BookingDatesRepository>,
            BookingDatesRepository::class.java), null) as app.repository.BookingDatesRepository
    return app.usecase.GetBookingStateUseCase(bookingDatesRepository)
  }
}
