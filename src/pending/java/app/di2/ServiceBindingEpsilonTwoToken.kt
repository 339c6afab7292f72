package app.di2

import app.usecase.GetPoisUseCase
import fv.o_2

/**
 * Concrete type argument GetPoisUseCase is kept in the generic superclass signature.
 */
internal class ServiceBindingEpsilonTwoToken : o_2<GetPoisUseCase>()
