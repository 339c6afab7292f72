/*
 * Kodein TypeToken for SelectPoiUseCase, captured with generic despite erasure.
 */
package app.di2

import app.usecase.SelectPoiUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingZetaTwoToken : TypeToken<SelectPoiUseCase> by generic<SelectPoiUseCase>()
