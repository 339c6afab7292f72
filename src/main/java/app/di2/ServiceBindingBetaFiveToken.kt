/*
 * Kodein TypeToken for ResetRepositoryImpl, the concrete class, not an interface.
 */
package app.di2

import app.repository.ResetRepositoryImpl
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaFiveToken : TypeToken<ResetRepositoryImpl> by generic<ResetRepositoryImpl>()
