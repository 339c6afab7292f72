package app.di2

import app.usecase.SelectPoiUseCase
import fv.o_2

/**
 * Concrete type argument SelectPoiUseCase is kept in the generic superclass signature.
 */
internal class ServiceBindingZetaTwoToken : o_2<SelectPoiUseCase>()
