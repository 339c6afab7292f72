/*
 * Kodein TypeToken for VehicleStateUseCase, captured with generic so erasure loses nothing.
 */
package app.di2

import app.usecase.VehicleStateUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaFourToken : TypeToken<VehicleStateUseCase> by generic<VehicleStateUseCase>()
