/*
 * Kodein TypeToken for PoiRepository, captured with generic despite erasure.
 */
package app.di2

import app.repository.PoiRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEpsilonThreeToken : TypeToken<PoiRepository> by generic<PoiRepository>()
