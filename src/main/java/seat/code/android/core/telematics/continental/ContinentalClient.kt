package seat.code.android.core.telematics.continental

import kotlinx.coroutines.flow.Flow

import ea.VirtualKey

import arrow.core.Either

import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * Entry point for driving a vehicle through the Continental SDK. Each operation returns an Either
 * whose Left is that operation's own error type. Call initialize before the others.
 */
interface ContinentalClient {
    /**
     * The configuration passed to initialize. The implementation reads it back from the client
     * component on every access, so it is only available after initialize has registered it.
     */
    val configuration: ContinentalClientConfiguration

    /**
     * State flow containing the current connectionState of the connection to the vehicle. Allows the [ContinentalClient] to communicate the current state
     * of the connection to any component that requests it.
     * When a state change is detected, it is propagated through this field.
     */
    val connectionStateStream: Flow<ContinentalClientConnectionState>

    /**
     * Initialises the Continental Client SDK.
     */
    suspend fun initialize(configuration: ContinentalClientConfiguration): Either<ContinentalClientInitializeError, Unit>

    /**
     * Gets the available virtual keys.
     */
    suspend fun getVirtualKeys(): Either<ContinentalClientGetVirtualKeysError, List<VirtualKey>>

    /**
     * Selects the Virtual key to use with this connection.
     * WARNING! Always retrieve the virtual keys before using this method.
     */
    suspend fun selectVirtualKey(virtualKey: VirtualKey): Either<ContinentalClientSelectVirtualKeyError, VirtualKey>

    /**
     * Finalizes the client session.
     * Returns [ContinentalClientFinalizeError.CloseSessionError] when the client was not initialized.
     */
    suspend fun finish(): Either<ContinentalClientFinalizeError, Unit>

    /**
     * Attempts a connection.
     */
    suspend fun connect(): Either<ContinentalClientConnectError, Unit>

    /**
     * Scans for nearby devices.
     */
    suspend fun scan(): Either<ContinentalClientScanError, Unit>

    /**
     * Disconnects from a currently connected device.
     * Else returns an error of type [ContinentalClientDisconnectError].
     */
    suspend fun disconnect(): Either<ContinentalClientDisconnectError, Unit>

    /**
     * Sends an unlock request, also disabling the immobilizer, to the connected vehicle.
     */
    suspend fun unlock(): Either<ContinentalClientCommandError, Unit>

    /**
     * Sends a lock request to the connected vehicle.
     */
    suspend fun lock(): Either<ContinentalClientCommandError, Unit>
}
