package app.di2

import app.usecase.VehicleStateUseCase
import fv.o_2

/**
 * Concrete type argument VehicleStateUseCase is kept in the generic superclass signature.
 */
internal class ServiceBindingGammaFourToken : o_2<VehicleStateUseCase>()
