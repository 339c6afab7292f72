/*
 * Kodein TypeToken for GetPoisUseCase, captured through generic despite erasure.
 */
package app.di2

import app.usecase.GetPoisUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingEpsilonTwoToken : TypeToken<GetPoisUseCase> by generic<GetPoisUseCase>()
