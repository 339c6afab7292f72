/*
 * Runs a vehicle scan through Kaas and publishes connection state changes through the use case
 * around it. Each path sets Scanning before the scan starts. It then sets Scanned when the vehicle
 * is VISIBLE, or Disconnected when it is not visible or the scan throws. The outcome is mapped to
 * an Either of ContinentalClientScanError or Unit. All other ContinentalClient members are
 * forwarded to the wrapped client by Kotlin class delegation, so this type can stand in wherever a
 * ContinentalClient is expected.
 */
package seat.code.android.core.telematics.continental.delegate

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import io.reactivex.schedulers.Schedulers
import x9.Kaas
import logging.Logger
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import seat.code.android.core.telematics.continental.extension.resumeIfActive
import model.VisibilityState as VehicleVisibility
import kotlin.coroutines.suspendCoroutine

/**
 * Wrapper around any invocation to scan vehicles using Continental API - ensures the connection
 * state is set accordingly
 */
class ScanContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase
) : ContinentalClient by continentalClient {
    /**
     * Wrap the invocation.
     * Before scan, set the current state to [Scanning].
     * After it, set [Scanned] in case of success, or [Disconnected] in case of error,
     * and return the result as an [Either].
     */
    suspend fun execute(): Either<ContinentalClientScanError, Unit> = scanForVehicle()

    /**
     * The try/catch turns any Throwable from the scan into a Left. A single fold then handles both
     * thrown errors and returned visibility values.
     */
    private suspend fun scanForVehicle(): Either<ContinentalClientScanError, Unit> = await {
        Logger.log("CONTINENTAL -> SCANNING for Vehicle").let {
            // Scanning is published before the blocking call, so observers see it for the whole
            // duration of the scan.
            setContinentalClientState(ContinentalClientConnectionState.Scanning)
            (try {
                // get() blocks the current thread until the scan result is available. The timeout
                // passed to scan comes from configuration.timeoutInSeconds.
                kaas.scan(configuration.timeoutInSeconds).get().right()
            } catch (error: Throwable) {
                // Catching Throwable rather than Exception also routes JVM Errors into the
                // Disconnected path.
                error.left()
            }).fold(
                { error ->
                    Logger.log("CONTINENTAL -> ERROR SCANNING for Vehicle")
                        .let {
                            setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                            // The original throwable is kept inside ErrorDiscoveringVehicle, so
                            // callers can tell a failed scan from a vehicle that is out of sight.
                            ContinentalClientScanError.ErrorDiscoveringVehicle(error)
                                .left()
                        }
                },
                {
                    // Only VISIBLE counts as success. Every other VisibilityState value falls into
                    // the else branch and is reported as VehicleNotVisible.
                    when (it) {
                        VehicleVisibility.VISIBLE -> {
                            Logger.log("CONTINENTAL -> SCAN Successful").let {
                                setContinentalClientState(ContinentalClientConnectionState.Scanned)
                                Unit.right()
                            }
                        }
                        else -> {
                            Logger.log("CONTINENTAL -> ERROR SCANNING - Vehicle not visible")
                                .let {
                                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                    ContinentalClientScanError.VehicleNotVisible.left()
                                }
                        }
                    }
                }
            )
        }
    }

    /**
     * Uses the same state sequence as scanForVehicle, but bridges the Rx callback into a
     * coroutine. The coroutine suspends in suspendCoroutine and is resumed from the subscribe
     * callbacks or from the fold below.
     */
    private suspend fun scanForVehicleAsync(): Either<ContinentalClientScanError, Unit> = await {
        suspendCoroutine { continuation ->
            Logger.log("CONTINENTAL -> SCANNING for Vehicle").let {
                setContinentalClientState(ContinentalClientConnectionState.Scanning)
                (try {
                    // The Single is subscribed and observed on the io scheduler. The state updates
                    // and resumeIfActive calls in the callbacks therefore run on an io thread, not
                    // the caller's thread.
                    kaas.scan(configuration.timeoutInSeconds).asSingle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                            {
                                when (it) {
                                    VehicleVisibility.VISIBLE -> {
                                        Logger.log("CONTINENTAL -> SCAN Successful").let {
                                            setContinentalClientState(ContinentalClientConnectionState.Scanned)
                                                .also { continuation.resumeIfActive { Unit.right() } }
                                        }
                                    }
                                    else -> {
                                        Logger.log("CONTINENTAL -> ERROR SCANNING - Vehicle not visible")
                                            .let {
                                                // A result other than VISIBLE publishes Disconnected
                                                // before resuming with VehicleNotVisible, matching
                                                // the blocking variant.
                                                setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                                    .also { continuation.resumeIfActive { ContinentalClientScanError.VehicleNotVisible.left() } }
                                            }
                                    }
                                }
                            },
                            { error ->
                                Logger.log("CONTINENTAL -> ERROR SCANNING for Vehicle")
                                    .let {
                                        // An error emitted by the Single takes the same
                                        // Disconnected path as an exception thrown synchronously.
                                        setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                            .also { continuation.resumeIfActive { ContinentalClientScanError.ErrorDiscoveringVehicle(error).left() } }
                                    }
                            }
                        )
                        .right()
                } catch (error: Throwable) {
                    // This branch only catches exceptions thrown while building or subscribing to
                    // the Single. Errors emitted later arrive in the subscribe error callback
                    // instead.
                    error.left()
                })
                    .fold(
                        { error ->
                            Logger.log("CONTINENTAL -> ERROR SCANNING for Vehicle")
                                .let {
                                    setContinentalClientState(ContinentalClientConnectionState.Disconnected)
                                        .also { continuation.resumeIfActive { ContinentalClientScanError.ErrorDiscoveringVehicle(error).left() } }
                                }
                        },
                        { continuation.resumeIfActive { Unit.right() } }
                    )
            }
        }
    }


    /**
     * Both scan variants publish every state change through this one helper, so the use case
     * receives each transition in the order it happens.
     */
    private fun setContinentalClientState(connectionState: ContinentalClientConnectionState) =
        setContinentalClientStateUseCase.execute(connectionState)
}
