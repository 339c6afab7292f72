package app.di2

import app.usecase.GetBookingPriceUseCase
import fv.o_2

/**
 * Records GetBookingPriceUseCase, the type that ServiceBindingZetaOne builds.
 */
internal class ServiceBindingAlphaFourToken : o_2<GetBookingPriceUseCase>()
