package app.di2

import app.repository.PoiRepository
import fv.o_2

/**
 * Concrete type argument PoiRepository is kept in the generic superclass signature.
 */
internal class ServiceBindingEpsilonThreeToken : o_2<PoiRepository>()
