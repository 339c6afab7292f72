/*
 * Kodein TypeToken for RideRepository, captured with generic despite erasure.
 */
package app.di2

import app.repository.RideRepository
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaTwoToken : TypeToken<RideRepository> by generic<RideRepository>()
