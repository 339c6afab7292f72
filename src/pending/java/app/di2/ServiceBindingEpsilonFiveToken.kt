package app.di2

import app.usecase.VehicleSelectionRulesUseCase
import fv.o_2

/**
 * Same VehicleSelectionRulesUseCase argument as ServiceBindingDeltaThreeToken, in a separate
 * class.
 */
internal class ServiceBindingEpsilonFiveToken : o_2<VehicleSelectionRulesUseCase>()
