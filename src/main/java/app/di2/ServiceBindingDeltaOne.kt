/*
 * Binding lambda that builds a GetBookingStateUseCase around the BookingDatesRepository held by
 * the container.
 */
package app.di2

import app.repository.BookingDatesRepository
import app.usecase.GetBookingStateUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingDeltaOne : Lambda<GetBookingStateUseCase>(1),
  Function1<NoArgBindingDI<*>, GetBookingStateUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): GetBookingStateUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.instance<BookingDatesRepository>()
    // A failed lookup above throws before this constructor runs.
    return app.usecase.GetBookingStateUseCase(bookingDatesRepository)
  }
}
