/*
 * Kodein TypeToken for CollectMainStateWithServiceUseCase, captured with generic so erasure loses
 * nothing.
 */
package app.di2

import app.usecase.CollectMainStateWithServiceUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaFourToken : TypeToken<CollectMainStateWithServiceUseCase> by generic<CollectMainStateWithServiceUseCase>()
