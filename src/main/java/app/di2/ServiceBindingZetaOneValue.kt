package app.di2

import app.state.VehicleState
import kotlinx.coroutines.flow.StateFlow
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * The out projection is part of the recorded argument, so this is distinct from
 * StateFlow<VehicleState>.
 */
internal object ServiceBindingZetaOneValue : TypeToken<StateFlow<out VehicleState>> by generic<StateFlow<out VehicleState>>()
