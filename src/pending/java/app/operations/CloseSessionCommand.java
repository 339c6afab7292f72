package app.operations;

import aa.OperationContext;

import androidx.annotation.NonNull;

import m9.SessionCache;

import qo.w_2;

import x8.EcuCommandRepository;
import x8.VirtualKeyRepository;
import x8.BluetoothClient;

import x9.OperationListener;

import y9.CredentialStore;
import y9.SessionStore;

public class CloseSessionCommand extends BaseOperation<Boolean, Object> {
    private final SessionCache cache;
    private final VirtualKeyRepository repository;
    private final SessionStore settings;
    private final CredentialStore credentials;
    private final BluetoothClient bluetoothClient;
    private final EcuCommandRepository deviceScanner;
    private final DisconnectVehicleOperation sessionResetCommand;

    public CloseSessionCommand(OperationContext context
            , OperationListener listener
            , SessionCache aCache
            , VirtualKeyRepository repository
            , SessionStore aSetting
            , CredentialStore aCredentials
            , BluetoothClient aBluetoothClient
            , EcuCommandRepository deviceScanner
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
    protected w_2<Boolean> execute(Object aObject) {

        return sessionResetCommand.execute(null)
                .J(w_2.D(true))
                .y(this::sessionClosedSingle);
    }

    private qo.a0_2 sessionClosedSingle(@NonNull Boolean ignored) {

        repository.clear();
        bluetoothClient.close();
        deviceScanner.clear();
        cache.clear();
        settings.clear();
        credentials.clear();
        return w_2.D(true);
    }

}
