/*
 * Kodein TypeToken for ResetRepository, the interface ServiceBindingEtaZero requests.
 */
package app.di2

import app.repository.ResetRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEtaZeroToken : TypeToken<ResetRepository> by generic<ResetRepository>()
