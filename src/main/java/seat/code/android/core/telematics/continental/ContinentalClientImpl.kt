/*
 * Implements the client contract by forwarding each operation to a single-purpose delegate taken
 * from the client's dependency component, and mostly returns that delegate's Either result
 * unchanged. Only initialize and finish add steps of their own. initialize must come first: it
 * registers the application, this client and the configuration for injection, in that order,
 * before the initialization delegate runs. finish is gated on a readiness check. Connection state
 * is not held here; it is read from the repository's flow.
 */
package seat.code.android.core.telematics.continental

import android.app.Application

import kotlinx.coroutines.flow.Flow

import ea.Command
import ea.VirtualKey

import arrow.core.Either
import arrow.core.flatMap

import org.kodein.di.instance

import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.delegate.ConnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientConnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientDisconnectError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientFinalizeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientGetVirtualKeysError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientInitializeError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientScanError
import seat.code.android.core.telematics.continental.delegate.ContinentalClientSelectVirtualKeyError
import seat.code.android.core.telematics.continental.delegate.DisconnectContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.FinalizeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.GetVirtualKeysContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.InitializeContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.ScanContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SelectVirtualKeyContinentalClientDelegate
import seat.code.android.core.telematics.continental.delegate.SendContinentalClientCommandDelegate
import seat.code.android.core.telematics.continental.di.getClientComponent
import seat.code.android.core.telematics.continental.di.isClientReady
import seat.code.android.core.telematics.continental.di.prepareApplicationForInjection
import seat.code.android.core.telematics.continental.di.prepareContinentalClientConfigurationForInjection
import seat.code.android.core.telematics.continental.di.prepareContinentalClientForInjection
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConfiguration
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

internal class ContinentalClientImpl(
    private val application: Application
) : ContinentalClient {
    /**
     * Every collaborator below comes from the same client component through Kodein property
     * delegation, so they all share whatever that component registered during initialize.
     */
    private val repository: ContinentalClientConnectionStateRepository by getClientComponent().instance()
    private val initializeContinentalClientDelegate: InitializeContinentalClientDelegate by getClientComponent().instance()
    private val finalizeContinentalClientDelegate: FinalizeContinentalClientDelegate by getClientComponent().instance()
    private val sendContinentalClientCommandDelegate: SendContinentalClientCommandDelegate by getClientComponent().instance()
    private val getVirtualKeysContinentalClientDelegate: GetVirtualKeysContinentalClientDelegate by getClientComponent().instance()
    private val selectVirtualKeyContinentalClientDelegate: SelectVirtualKeyContinentalClientDelegate by getClientComponent().instance()
    private val scanContinentalClientDelegate: ScanContinentalClientDelegate by getClientComponent().instance()
    private val connectContinentalClientDelegate: ConnectContinentalClientDelegate by getClientComponent().instance()
    private val disconnectContinentalClientDelegate: DisconnectContinentalClientDelegate by getClientComponent().instance()

    override suspend fun connect(): Either<ContinentalClientConnectError, Unit> =
        connectContinentalClientDelegate.execute()

    override suspend fun disconnect(): Either<ContinentalClientDisconnectError, Unit> =
        disconnectContinentalClientDelegate.execute()

    /**
     * Any Left from isClientReady is replaced by a CloseSessionError with a fixed message, and the
     * original error is dropped. Only a Right reaches the finalize delegate, whose own result is
     * returned as is.
     */
    override suspend fun finish(): Either<ContinentalClientFinalizeError, Unit> =
        isClientReady()
            .mapLeft { ContinentalClientFinalizeError.CloseSessionError("Telematic client not initialized.") }
            .flatMap { finalizeContinentalClientDelegate.execute() }

    override val configuration: ContinentalClientConfiguration
        get() {
            // The local delegated val means the configuration is resolved from the component on
            // every read of this getter and is not kept in a field of this class.
            val configuration: ContinentalClientConfiguration by getClientComponent().instance()
            return configuration
        }

    /**
     * Collectors get the repository's flow directly, so every state change the repository
     * publishes reaches them without being mapped here.
     */
    override val connectionStateStream: Flow<ContinentalClientConnectionState>
        get() = repository.stateFlow

    override suspend fun getVirtualKeys(): Either<ContinentalClientGetVirtualKeysError, List<VirtualKey>> =
        getVirtualKeysContinentalClientDelegate.execute()

    /**
     * Each step runs only if the previous one returned Right. For example, if
     * prepareApplicationForInjection fails, the client and configuration are never registered, the
     * delegate never executes, and that first Left is returned. Passing this registers the
     * instance that callers hold.
     */
    override suspend fun initialize(configuration: ContinentalClientConfiguration): Either<ContinentalClientInitializeError, Unit> {
        return prepareApplicationForInjection(application)
            .flatMap { prepareContinentalClientForInjection(this) }
            .flatMap { prepareContinentalClientConfigurationForInjection(configuration) }
            .flatMap { (initializeContinentalClientDelegate.execute()) }
    }

    /**
     * Lock and unlock share one delegate and differ only in the Command they pass, so both report
     * the same error type.
     */
    override suspend fun lock(): Either<ContinentalClientCommandError, Unit> =
        sendContinentalClientCommandDelegate.execute(command = Command.LOCK)

    override suspend fun scan(): Either<ContinentalClientScanError, Unit> =
        scanContinentalClientDelegate.execute()

    /**
     * No check is made here that the key came from getVirtualKeys. On success the delegate's
     * returned key is passed back to the caller.
     */
    override suspend fun selectVirtualKey(virtualKey: VirtualKey): Either<ContinentalClientSelectVirtualKeyError, VirtualKey> =
        selectVirtualKeyContinentalClientDelegate.execute(virtualKey)

    /**
     * This command also disables the immobilizer, not just the locks, matching the interface's
     * description of unlock.
     */
    override suspend fun unlock(): Either<ContinentalClientCommandError, Unit> =
        sendContinentalClientCommandDelegate.execute(command = Command.UNLOCK_AND_DISABLE_IMMOBILIZER)

}
