package app.di2

import app.repository.BookingDatesRepository
import fv.o_2

/**
 * Records BookingDatesRepository, as ServiceBindingDeltaOneToken does, and serves
 * ServiceBindingEpsilonOne.
 */
internal class ServiceBindingEpsilonOneToken : o_2<BookingDatesRepository>()
