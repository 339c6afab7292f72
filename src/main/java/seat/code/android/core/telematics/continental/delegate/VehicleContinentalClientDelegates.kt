/*
 * Delegates for the vehicle link: connect, disconnect and send a command. Each runs one blocking
 * SDK call inside await, logs, and maps a throw to its own error type. Connect and disconnect also
 * publish the connection state through SetContinentalClientStateUseCase; sending a command changes
 * no state.
 */
package seat.code.android.core.telematics.continental.delegate

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import ea.Command
import logging.Logger
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState
import seat.code.android.core.telematics.continental.domain.usecase.SetContinentalClientStateUseCase
import seat.code.android.core.telematics.continental.extension.await
import x9.Kaas

/**
 * Connects to the scanned vehicle: Connecting, then Connected, or Disconnected on an error.
 */
class ConnectContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    /**
     * Connecting is published before the blocking connect, so observers see it while the call
     * runs. On a throw, Disconnected replaces it, so the state never stays at Connecting.
     */
    suspend fun execute(): Either<ContinentalClientConnectError, Unit> = await {
        Logger.log("CONTINENTAL -> CONNECTING to Vehicle")
        setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Connecting)
        try {
            kaas.connect().get()
            setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Connected)
            Unit.right()
        } catch (error: Throwable) {
            Logger.log("CONTINENTAL -> ERROR CONNECTING to Vehicle")
            setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Disconnected)
            ContinentalClientConnectError.ErrorConnecting(error).left()
        }
    }
}

/**
 * Disconnects from the vehicle and publishes Disconnected only after the SDK call returns.
 */
class DisconnectContinentalClientDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
    private val setContinentalClientStateUseCase: SetContinentalClientStateUseCase,
) : ContinentalClient by continentalClient {

    suspend fun execute(): Either<ContinentalClientDisconnectError, Unit> = await {
        Logger.log("CONTINENTAL -> DISCONNECTING from Vehicle")
        try {
            kaas.disconnect().get()
            setContinentalClientStateUseCase.execute(ContinentalClientConnectionState.Disconnected)
            Unit.right()
        } catch (error: Throwable) {
            // On failure no state is published, so for example a Connected state stays Connected.
            ContinentalClientDisconnectError.ErrorDisconnecting(error).left()
        }
    }
}

/**
 * Sends a command to the connected vehicle.
 */
class SendContinentalClientCommandDelegate(
    private val continentalClient: ContinentalClient,
    private val kaas: Kaas,
) : ContinentalClient by continentalClient {

    /**
     * The command is logged through its toString before sending, and again on failure.
     */
    suspend fun execute(command: Command): Either<ContinentalClientCommandError, Unit> = await {
        Logger.log("CONTINENTAL -> SENDING $command")
        try {
            kaas.sendCommand(command).get()
            Unit.right()
        } catch (error: Throwable) {
            Logger.log("CONTINENTAL -> ERROR SENDING $command")
            ContinentalClientCommandError.ErrorSendingCommand(error).left()
        }
    }
}
