package app.di2

import app.repository.BookingDatesRepository
import app.usecase.GetBookingPriceUseCase
import cv.j_2
import fv.d_2
import fv.i_2
import fv.r_2
import kotlin.jvm.internal.Lambda

/**
 * Builds GetBookingPriceUseCase from BookingDatesRepository, with a new instance on every call.
 */
internal object ServiceBindingZetaOne : Lambda<GetBookingPriceUseCase>(1),
  Function1<j_2<*>, GetBookingPriceUseCase> {
  /**
   * A null or wrongly typed binding fails at the final as-cast, not at the i_2 cast.
   */
  override fun invoke(p: j_2<*>): GetBookingPriceUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.e().b(
        d_2(r_2.d(ServiceBindingZetaOneToken().superType) as i_2<BookingDatesRepository>,
            BookingDatesRepository::class.java), null) as app.repository.BookingDatesRepository
    return app.usecase.GetBookingPriceUseCase(bookingDatesRepository)
  }
}
