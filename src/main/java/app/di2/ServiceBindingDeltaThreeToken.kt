/*
 * Kodein TypeToken for VehicleSelectionRulesUseCase, the same type as
 * ServiceBindingEpsilonFiveToken.
 */
package app.di2

import app.usecase.VehicleSelectionRulesUseCase
import org.kodein.type.TypeToken
import org.kodein.type.generic

internal object ServiceBindingDeltaThreeToken : TypeToken<VehicleSelectionRulesUseCase> by generic<VehicleSelectionRulesUseCase>()
