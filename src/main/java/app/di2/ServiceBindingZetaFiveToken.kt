/*
 * Kodein TypeToken for AppUpdateRepositoryImpl, the concrete class, not its interface.
 */
package app.di2

import app.repository.AppUpdateRepositoryImpl
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingZetaFiveToken : TypeToken<AppUpdateRepositoryImpl> by generic<AppUpdateRepositoryImpl>()
