package app.di2

import app.common.DateTimeProvider
import fv.o_2

/**
 * Same DateTimeProvider argument as ServiceBindingGammaOneThirdToken, in a separate class.
 */
internal class ServiceBindingZetaFourToken : o_2<DateTimeProvider>()
