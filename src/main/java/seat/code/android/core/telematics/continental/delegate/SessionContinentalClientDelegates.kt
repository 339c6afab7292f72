/*
 * Delegates for the SDK session's lifecycle: opening and closing the session and selecting a
 * virtual key. Each forwards the ContinentalClient interface to the wrapped client and adds one
 * execute that runs blocking SDK calls inside await and maps failures to that operation's error
 * type. Initialize and finalize write the shared clientReady flag, so isClientReady reports
 * NotInitialized until initialize succeeds and again after finalize succeeds.
 */
package seat.code.android.core.telematics.continental.delegate

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import com.solraria.kaas.core.repository.data.sync.EcuCommandSyncScheduler
import logging.Logger
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.di.clientReady
import seat.code.android.core.telematics.continental.domain.RequestSessionTokenUseCase
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import x9.Kaas

/**
 * Opens the SDK session: the SDK's request token goes to the backend, whose answer opens it.
 */
class InitializeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    private val requestSessionTokenUseCase: RequestSessionTokenUseCase,
) : ContinentalClient by continentalClient {

    /**
     * Gets the SDK's request token, exchanges it through the use case, then opens the session with
     * the returned token. An unsuccessful open result gives ErrorOpeningSession with the result's
     * name.
     */
    suspend fun execute(): Either<ContinentalClientInitializeError, Unit> = await {
        Logger.log("CONTINENTAL -> INITIALIZING")
        // Any throw inside, from the SDK's get() calls or from the use case, becomes
        // ErrorRequestingSession, including a throw while opening the session.
        try {
            requestSessionTokenUseCase.execute(kaas.getSessionRequestToken(false).get().token())
                .mapLeft { ContinentalClientInitializeError.ErrorRequestingSession(it) }
                .flatMap { token ->
                    val result = kaas.openSession(token).get()
                    if (result.isSuccessful) Unit.right()
                    else ContinentalClientInitializeError.ErrorOpeningSession(result.name).left()
                }
        } catch (error: Throwable) {
            ContinentalClientInitializeError.ErrorRequestingSession(error).left()
        }.onRight {
            // Set only on success and before the sync starts, so isClientReady gives Right from
            // here on.
            clientReady = true
            // Commands left from an earlier session go now; the rest daily while the session is open.
            EcuCommandSyncScheduler().run {
                runSyncNow()
                schedulePeriodicSync()
            }
        }
    }
}

/**
 * Closes the SDK session, which also disconnects the vehicle.
 */
class FinalizeContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    /**
     * Closes the session, then clears clientReady and publishes Disconnected. If closeSession
     * throws, neither happens, and the flag and state keep their earlier values.
     */
    suspend fun execute(): Either<ContinentalClientFinalizeError, Unit> = await {
        Logger.log("CONTINENTAL -> FINISHING session")
        try {
            kaas.closeSession().get()
            clientReady = false
            setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Disconnected)
            Unit.right()
        } catch (error: Throwable) {
            ContinentalClientFinalizeError.CloseSessionError(error.message ?: error.javaClass.simpleName).left()
        }
    }
}

class SelectVirtualKeyContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
) : ContinentalClient by continentalClient {

    /**
     * Returns the key that the SDK hands back from the selection, not the argument.
     */
    suspend fun execute(virtualKey: ea.VirtualKey): Either<ContinentalClientSelectVirtualKeyError, ea.VirtualKey> = await {
        try {
            kaas.selectVirtualKey(ea.SelectVirtualKeyParams(virtualKey, null)).get().right()
        } catch (error: Throwable) {
            // Only failures are logged here; a successful selection writes no log line.
            Logger.log("CONTINENTAL -> ERROR SELECTING Virtual Key")
            ContinentalClientSelectVirtualKeyError.ErrorSelectingVirtualKey(error).left()
        }
    }
}
