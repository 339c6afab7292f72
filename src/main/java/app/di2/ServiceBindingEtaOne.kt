/*
 * Binding lambda that builds a BookingHolderUseCase around the container's BookingDatesRepository.
 * A missing binding makes instance() throw.
 */
package app.di2

import app.repository.BookingDatesRepository
import app.usecase.BookingHolderUseCase
import org.kodein.di.bindings.NoArgBindingDI
import kotlin.jvm.internal.Lambda
import org.kodein.di.instance

internal object ServiceBindingEtaOne : Lambda<BookingHolderUseCase>(1),
  Function1<NoArgBindingDI<*>, BookingHolderUseCase> {
  override fun invoke(p: NoArgBindingDI<*>): BookingHolderUseCase {
    // Resolve the dependency from the container by its type token.
    val bookingDatesRepository = p.instance<BookingDatesRepository>()
    return app.usecase.BookingHolderUseCase(bookingDatesRepository)
  }
}
