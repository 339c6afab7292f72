/*
 * One sealed error type per client operation, so each delegate's Either names only the failures
 * that operation can have. Most cases carry the underlying Throwable. Initialize carries Any or
 * the SDK's result name, and finalize carries only a message.
 */
package seat.code.android.core.telematics.continental.delegate

sealed class ContinentalClientInitializeError {
    /** The client was used before initialize, or initialize did not finish. */
    object NotInitialized : ContinentalClientInitializeError()
    /**
     * Holds either what the session token use case fails with or a Throwable caught during
     * initialize.
     */
    class ErrorRequestingSession(val cause: Any) : ContinentalClientInitializeError()
    /**
     * The name of the SDK's unsuccessful open-session result.
     */
    class ErrorOpeningSession(val result: String) : ContinentalClientInitializeError()
}

sealed class ContinentalClientGetVirtualKeysError {
    /**
     * No key came back, so there is no cause to carry.
     */
    object NoVirtualKeysFound : ContinentalClientGetVirtualKeysError()
    class ErrorGettingVehicleKey(val detail: String, val cause: Throwable) : ContinentalClientGetVirtualKeysError()
}

sealed class ContinentalClientSelectVirtualKeyError {
    class ErrorSelectingVirtualKey(val cause: Throwable) : ContinentalClientSelectVirtualKeyError()
}

sealed class ContinentalClientScanError {
    class ErrorDiscoveringVehicle(val cause: Throwable) : ContinentalClientScanError()
    /**
     * The vehicle was not seen, which is an outcome without a thrown cause.
     */
    object VehicleNotVisible : ContinentalClientScanError()
}

sealed class ContinentalClientConnectError {
    class ErrorConnecting(val cause: Throwable) : ContinentalClientConnectError()
}

sealed class ContinentalClientDisconnectError {
    class ErrorDisconnecting(val cause: Throwable) : ContinentalClientDisconnectError()
}

sealed class ContinentalClientCommandError {
    class ErrorSendingCommand(val cause: Throwable) : ContinentalClientCommandError()
}

sealed class ContinentalClientFinalizeError {
    /**
     * The throwable's message, or its class's simple name when the message is null.
     */
    class CloseSessionError(val message: String) : ContinentalClientFinalizeError()
}
