package app.di2

import app.store.SessionStore
import fv.o_2

/**
 * Concrete type argument SessionStore is kept in the generic superclass signature.
 */
internal class ServiceBindingGammaTwoToken : o_2<SessionStore>()
