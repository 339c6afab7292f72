package app.di2

import app.settings.DriverSettings
import fv.o_2

/**
 * Concrete type argument DriverSettings is kept in the generic superclass signature.
 */
internal class ServiceBindingAlphaFiveToken : o_2<DriverSettings>()
