/*
 * Binding lambda that builds a GetBookingPriceUseCase from the container's BookingDatesRepository.
 * It is one of several bindings here that share that single dependency.
 */
package app.di2

import app.repository.BookingDatesRepository
import app.usecase.GetBookingPriceUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingZetaOne : Lambda<GetBookingPriceUseCase>(1),
  Function1<NoArgBindingDI<*>, GetBookingPriceUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): GetBookingPriceUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.instance<BookingDatesRepository>()
    // A missing repository binding throws in the lookup above, so this line never runs.
    return app.usecase.GetBookingPriceUseCase(bookingDatesRepository)
  }
}
