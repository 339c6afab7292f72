package app.di2

import app.repository.RideRepository
import fv.o_2

/**
 * Concrete type argument RideRepository is kept in the generic superclass signature.
 */
internal class ServiceBindingDeltaTwoToken : o_2<RideRepository>()
