package app.di2

import app.usecase.VehicleSelectionRulesUseCase
import fv.o_2

/**
 * Same VehicleSelectionRulesUseCase argument as ServiceBindingEpsilonFiveToken, in a separate
 * class.
 */
internal class ServiceBindingDeltaThreeToken : o_2<VehicleSelectionRulesUseCase>()
