package app.di2

import app.repository.BookingDatesRepository
import app.usecase.GetCurrentBookingUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Resolves BookingDatesRepository exactly as ServiceBindingDeltaOne does, but through its own
 * token class.
 */
internal object ServiceBindingEpsilonOne : Lambda<GetCurrentBookingUseCase>(1),
  Function1<j_2<*>, GetCurrentBookingUseCase> {
  /**
   * A null or wrongly typed binding fails at the final as-cast.
   */
  override fun invoke(p: j_2<*>): GetCurrentBookingUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.e().b(
        d_2(r_2.d(ServiceBindingEpsilonOneToken().superType) as i_2<BookingDatesRepository>,
            BookingDatesRepository::class.java), null) as app.repository.BookingDatesRepository
    return app.usecase.GetCurrentBookingUseCase(bookingDatesRepository)
  }
}
