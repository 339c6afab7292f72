package app.di2

import app.usecase.BookingHolderUseCase
import fv.o_2

/**
 * Records BookingHolderUseCase, the type that ServiceBindingEtaOne builds.
 */
internal class ServiceBindingBetaFourToken : o_2<BookingHolderUseCase>()
