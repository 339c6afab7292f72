/*
 * Kodein TypeToken for VisibilityRepository, captured with generic despite erasure.
 */
package app.di2

import app.repository.VisibilityRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingBetaThreeToken : TypeToken<VisibilityRepository> by generic<VisibilityRepository>()
