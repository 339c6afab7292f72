package app.di2

import app.store.ConfigStore
import fv.o_2

/**
 * Records ConfigStore, the only dependency of ServiceBindingDeltaZero.
 */
internal class ServiceBindingDeltaZeroToken : o_2<ConfigStore>()
