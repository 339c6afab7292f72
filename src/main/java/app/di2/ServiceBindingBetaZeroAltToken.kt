/*
 * Kodein TypeToken for AnonymousTokenRepository, the second dependency of ServiceBindingBetaZero.
 */
package app.di2

import app.repository.AnonymousTokenRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaZeroAltToken : TypeToken<AnonymousTokenRepository> by generic<AnonymousTokenRepository>()
