/*
 * Kodein TypeToken for SelectedUserServiceStreamUseCase, one of ServiceBindingGammaOne's inputs.
 */
package app.di2

import userservice.SelectedUserServiceStreamUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingGammaOneAltToken : TypeToken<SelectedUserServiceStreamUseCase> by generic<SelectedUserServiceStreamUseCase>()
