/*
 * Kodein TypeToken naming GetBookingPriceUseCase, captured with generic despite erasure.
 */
package app.di2

import app.usecase.GetBookingPriceUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingAlphaFourToken : TypeToken<GetBookingPriceUseCase> by generic<GetBookingPriceUseCase>()
