package app.di2

import app.repository.BookingDatesRepository
import fv.o_2

/**
 * One of four token classes recording BookingDatesRepository, and this one serves
 * ServiceBindingDeltaOne.
 */
internal class ServiceBindingDeltaOneToken : o_2<BookingDatesRepository>()
