/*
 * Kodein TypeToken for AppUpdateRepository, the interface, not AppUpdateRepositoryImpl.
 */
package app.di2

import app.repository.AppUpdateRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingZetaThreeToken : TypeToken<AppUpdateRepository> by generic<AppUpdateRepository>()
