package app.di2

import app.store.LocalStore
import fv.o_2

/**
 * Concrete type argument LocalStore is kept in the generic superclass signature.
 */
internal class ServiceBindingGammaThreeToken : o_2<LocalStore>()
