/*
 * Kodein TypeToken for BookingHolderUseCase, the type ServiceBindingEtaOne builds.
 */
package app.di2

import app.usecase.BookingHolderUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaFourToken : TypeToken<BookingHolderUseCase> by generic<BookingHolderUseCase>()
