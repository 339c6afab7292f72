package app.di2

import app.repository.BookingDatesRepository
import fv.o_2

/**
 * Records BookingDatesRepository for ServiceBindingEtaOne, as the Delta, Epsilon and Zeta tokens
 * do.
 */
internal class ServiceBindingEtaOneToken : o_2<BookingDatesRepository>()
