package app.di2

import app.state.VehicleState
import bt.g0_2
import fv.o_2

/**
 * The out projection is part of the recorded argument, so this is distinct from
 * g0_2<VehicleState>.
 */
internal class ServiceBindingZetaOneValue : o_2<g0_2<out VehicleState>>()
