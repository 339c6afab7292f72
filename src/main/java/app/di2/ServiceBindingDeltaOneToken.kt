/*
 * Kodein TypeToken for BookingDatesRepository, shared by several use-case bindings here.
 */
package app.di2

import app.repository.BookingDatesRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaOneToken : TypeToken<BookingDatesRepository> by generic<BookingDatesRepository>()
