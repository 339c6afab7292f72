/*
 * Implements the telematics client configuration interface, holding a timeout, main and background
 * coroutine scopes, a Retrofit instance and a debug flag.
 */
package telematics.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit

import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration

data class CarTelematicClientConfiguration(
    override val timeoutInSeconds: Int = 10,
    override val mainScope: CoroutineScope = CoroutineScope(
        SupervisorJob().plus(Dispatchers.Main),
    ),
    override val backgroundScope: CoroutineScope = CoroutineScope(
        SupervisorJob().plus(Dispatchers.Default),
    ),
    override val retrofit: Retrofit,
    override val debugModeEnabled: Boolean,
) : ContinentalClientConfiguration
