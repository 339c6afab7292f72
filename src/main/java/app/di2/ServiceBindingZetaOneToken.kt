/*
 * Kodein TypeToken for BookingDatesRepository, the dependency ServiceBindingZetaOne resolves.
 */
package app.di2

import app.repository.BookingDatesRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingZetaOneToken : TypeToken<BookingDatesRepository> by generic<BookingDatesRepository>()
