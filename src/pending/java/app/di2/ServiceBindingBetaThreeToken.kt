package app.di2

import app.repository.VisibilityRepository
import fv.o_2

/**
 * Concrete type argument VisibilityRepository is kept in the generic superclass signature.
 */
internal class ServiceBindingBetaThreeToken : o_2<VisibilityRepository>()
