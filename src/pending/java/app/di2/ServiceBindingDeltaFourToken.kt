package app.di2

import app.usecase.CollectMainStateWithServiceUseCase
import fv.o_2

/**
 * Concrete type argument CollectMainStateWithServiceUseCase is kept in the generic superclass
 * signature.
 */
internal class ServiceBindingDeltaFourToken : o_2<CollectMainStateWithServiceUseCase>()
