package app.di2

import app.repository.AppUpdateRepository
import fv.o_2

/**
 * Same AppUpdateRepository argument as ServiceBindingAlphaOneToken, in a separate class.
 */
internal class ServiceBindingZetaThreeToken : o_2<AppUpdateRepository>()
