package app.di2

import app.common.DateTimeProvider
import fv.o_2

/**
 * Same DateTimeProvider argument as ServiceBindingZetaFourToken, and used by
 * ServiceBindingGammaOne.
 */
internal class ServiceBindingGammaOneThirdToken : o_2<DateTimeProvider>()
