/*
 * Kodein TypeToken for BookingDatesRepository, which several bindings here also describe.
 */
package app.di2

import app.repository.BookingDatesRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEpsilonOneToken : TypeToken<BookingDatesRepository> by generic<BookingDatesRepository>()
