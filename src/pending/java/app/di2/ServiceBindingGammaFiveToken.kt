package app.di2

import app.repository.UserRepository
import fv.o_2

/**
 * Concrete type argument UserRepository is kept in the generic superclass signature.
 */
internal class ServiceBindingGammaFiveToken : o_2<UserRepository>()
