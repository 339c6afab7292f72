/*
 * Kodein TypeToken for UserRepository, captured with generic despite erasure.
 */
package app.di2

import app.repository.UserRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaFiveToken : TypeToken<UserRepository> by generic<UserRepository>()
