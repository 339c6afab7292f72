/*
 * Fetches the vehicle's virtual keys from the Kaas SDK as a suspending call and reports its
 * progress through the connection-state use case. execute hands off to getVehicleKeys. That method
 * sets GettingVirtualKeys and then turns the SDK's callback subscription into a coroutine result
 * with suspendCoroutine, inside the await extension. Each callback sets a final state, either
 * VirtualKeysGot or Disconnected, and resumes with an Either: Right holds the keys, Left holds a
 * ContinentalClientGetVirtualKeysError. Every other ContinentalClient member is forwarded to the
 * wrapped client.
 */
package seat.code.android.core.telematics.continental.delegate

import logging.Logger
import ea.VirtualKey
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import arrow.core.Either
import arrow.core.Either.Left as fail
import arrow.core.Either.Right as success
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import x9.Kaas
import sdk.OperationCallback as KaasCallback

class GetVirtualKeysContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(): Either<ContinentalClientGetVirtualKeysError, List<VirtualKey>> =
        getVehicleKeys()

    private suspend fun getVehicleKeys(): Either<ContinentalClientGetVirtualKeysError, List<VirtualKey>> =
        await {
            setContinentalClientState(ContinentalClientConnectionState.GettingVirtualKeys)
            Logger.log("CONTINENTAL -> GETTING Virtual Keys")

            // The coroutine stays suspended until one of the two callbacks resumes it, and a
            // continuation may be resumed only once.
            suspendCoroutine { continuation ->
                kaas.getVirtualKeys()
                    .subscribe(object : KaasCallback<List<VirtualKey>> {
                        override fun onSuccess(virtualKeys: List<VirtualKey>) {
                            // If the caller's coroutine is no longer active, the keys are dropped
                            // and no final state is set, because both state changes sit inside the
                            // resume argument.
                            if (continuation.context.isActive) {
                                continuation.resume(
                                    if (virtualKeys.isEmpty()) {
                                        Logger.log("CONTINENTAL -> No Virtual Keys found")
                                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                        fail(ContinentalClientGetVirtualKeysError.NoVirtualKeysFound)
                                    } else {
                                        Logger.log("CONTINENTAL -> [${virtualKeys.size}] Virtual Keys found")
                                        setContinentalClientState(ContinentalClientConnectionState.VirtualKeysGot)
                                        success(virtualKeys)
                                    }
                                )
                            }
                        }

                        override fun onFailure(error: Throwable) {
                            Logger.log("CONTINENTAL -> ERROR GETTING Virtual Keys")
                            // Unlike onSuccess, this state change happens before the isActive
                            // check, so it applies even when the caller is no longer active.
                            setContinentalClientState(ContinentalClientConnectionState.Disconnected)

                            if (continuation.context.isActive) {
                                // Describes the underlying cause as "<exception class> <message>"
                                val detail =
                                    "${error.cause?.javaClass?.simpleName ?: "UNKNOWN"} ${error.cause?.message ?: "UNKNOWN"}"

                                // The detail text is built from error.cause, not from error
                                // itself. A failure with no cause gives "UNKNOWN UNKNOWN", while
                                // the full throwable is still passed along as cause.
                                continuation.resume(
                                    fail(
                                        ContinentalClientGetVirtualKeysError.ErrorGettingVehicleKey(
                                            detail = detail,
                                            cause = error,
                                        )
                                    )
                                )
                            }
                        }
                    })
            }
        }

    /**
     * Every state transition in this class goes through this single call to the use case.
     */
    private fun setContinentalClientState(state: ContinentalClientConnectionState) {
        setContinentalClientStateUseCase.execute(state)
    }
}
