package app.di2

import app.repository.VehicleRepository
import fv.o_2

/**
 * Concrete type argument VehicleRepository is kept in the generic superclass signature.
 */
internal class ServiceBindingAlphaThreeToken : o_2<VehicleRepository>()
