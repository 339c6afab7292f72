/*
 * Holds what a client needs: two coroutine scopes, Retrofit, a debug flag and a timeout.
 */
package seat.code.android.core.telematics.continental.domain.model

import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

interface ContinentalClientConfiguration {
    val backgroundScope: CoroutineScope
    val debugModeEnabled: Boolean
    val mainScope: CoroutineScope
    val retrofit: Retrofit
    val timeoutInSeconds: Int
}
