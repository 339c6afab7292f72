/*
 * Binding lambda that builds a GetCurrentBookingUseCase from the container's
 * BookingDatesRepository, following the same pattern as ServiceBindingDeltaOne.
 */
package app.di2

import app.repository.BookingDatesRepository
import app.usecase.GetCurrentBookingUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingEpsilonOne : Lambda<GetCurrentBookingUseCase>(1),
  Function1<NoArgBindingDI<*>, GetCurrentBookingUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): GetCurrentBookingUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.instance<BookingDatesRepository>()
    // Throws before this line if the container has no BookingDatesRepository.
    return app.usecase.GetCurrentBookingUseCase(bookingDatesRepository)
  }
}
