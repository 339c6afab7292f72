package app.di2

import app.repository.BookingDatesRepository
import fv.o_2

/**
 * Records BookingDatesRepository for ServiceBindingZetaOne, and three sibling token classes share
 * this argument.
 */
internal class ServiceBindingZetaOneToken : o_2<BookingDatesRepository>()
