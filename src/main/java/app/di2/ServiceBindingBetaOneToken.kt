/*
 * Kodein TypeToken for StateRepository, the dependency ServiceBindingBetaOne resolves.
 */
package app.di2

import app.repository.StateRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaOneToken : TypeToken<StateRepository> by generic<StateRepository>()
