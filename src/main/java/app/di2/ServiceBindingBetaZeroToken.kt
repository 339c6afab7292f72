/*
 * Kodein TypeToken for ResetPersistedAppDataRepository, the first dependency
 * ServiceBindingBetaZero resolves.
 */
package app.di2

import app.repository.ResetPersistedAppDataRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaZeroToken : TypeToken<ResetPersistedAppDataRepository> by generic<ResetPersistedAppDataRepository>()
