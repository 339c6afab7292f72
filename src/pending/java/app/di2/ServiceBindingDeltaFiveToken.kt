package app.di2

import app.store.SettingsStore
import fv.o_2

/**
 * Concrete type argument SettingsStore is kept in the generic superclass signature.
 */
internal class ServiceBindingDeltaFiveToken : o_2<SettingsStore>()
