package app.di2

import app.repository.AppUpdateRepositoryImpl
import fv.o_2

/**
 * Names AppUpdateRepositoryImpl, a different type from AppUpdateRepository in
 * ServiceBindingZetaThreeToken.
 */
internal class ServiceBindingZetaFiveToken : o_2<AppUpdateRepositoryImpl>()
