/*
 * Kodein TypeToken for BookingDatesRepository, the dependency of ServiceBindingEtaOne.
 */
package app.di2

import app.repository.BookingDatesRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEtaOneToken : TypeToken<BookingDatesRepository> by generic<BookingDatesRepository>()
