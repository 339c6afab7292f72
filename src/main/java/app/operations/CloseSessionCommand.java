/*
 * Tears down the whole client state in one operation: it first runs the injected disconnect
 * operation, then clears the virtual-key repository, closes the BLE client, and clears the command
 * sync, the message repository, the session store and the credential store, finishing with true. A
 * failing disconnect does not stop the teardown, because its error is replaced by true before the
 * clearing step runs. CreateVirtualKeyCommand and UpdateVirtualKeyCommand pass this command to
 * their base class along with the context.
 */
package app.operations;

import execution.OperationContext;

import androidx.annotation.NonNull;

import io.reactivex.SingleSource;

import sync.EcuMessageRepository;

import io.reactivex.Single;

import sync.EcuCommandSync;
import sync.VirtualKeyRepository;
import ble.BleClient;

import x9.OperationListener;

import y9.CredentialStore;
import y9.SessionStore;

public class CloseSessionCommand extends BaseOperation<Boolean, Object> {
    private final EcuMessageRepository cache;
    private final VirtualKeyRepository repository;
    private final SessionStore settings;
    private final CredentialStore credentials;
    private final BleClient bluetoothClient;
    private final EcuCommandSync deviceScanner;
    private final DisconnectVehicleOperation sessionResetCommand;

    public CloseSessionCommand(OperationContext context
            , OperationListener listener
            , EcuMessageRepository aCache
            , VirtualKeyRepository repository
            , SessionStore aSetting
            , CredentialStore aCredentials
            , BleClient aBluetoothClient
            , EcuCommandSync deviceScanner
            , DisconnectVehicleOperation sessionResetCommand
    ) {
        super(context);
        this.cache = aCache;
        this.repository = repository;
        this.settings = aSetting;
        this.credentials = aCredentials;
        this.bluetoothClient = aBluetoothClient;
        this.deviceScanner = deviceScanner;
        this.sessionResetCommand = sessionResetCommand;
    }

    @NonNull
    @Override
    protected String operationName() {
        return "CloseSession";
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected Single<Boolean> doExecute(Object aObject) {

        // The disconnect operation's own doExecute is called with a null parameter, and its
        // Boolean result is not used; onErrorResumeNext turns any failure into true, so
        // sessionClosedSingle runs whether the disconnect succeeds or fails.
        return sessionResetCommand.doExecute(null)
                .onErrorResumeNext(Single.just(true))
                .flatMap(this::sessionClosedSingle);
    }

    private SingleSource<Boolean> sessionClosedSingle(@NonNull Boolean ignored) {

        // The clears run synchronously in this order once the disconnect step has finished, and
        // the result is true whenever this point is reached.
        repository.clear();
        bluetoothClient.close();
        deviceScanner.clear();
        cache.clear();
        settings.clear();
        credentials.clear();
        return Single.just(true);
    }

}
