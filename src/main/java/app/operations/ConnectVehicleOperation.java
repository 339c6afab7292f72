package app.operations;

import ble.BleClient;

import com.solraria.kaas.library.exception.SessionClosedException;

import execution.OperationContext;

import fa.VehicleDataSource;

import io.reactivex.Single;

import x9.OperationListener;

import y9.SessionStore;

/**
 * Connects to the vehicle of the selected virtual key, which must be in range.
 */
public class ConnectVehicleOperation extends BaseOperation<Boolean, Object> {

    private final SessionStore sessionState;
    private final VehicleDataSource connectionSource;
    private final BleClient bleClient;

    public ConnectVehicleOperation(OperationContext context, OperationListener settings, SessionStore sessionState,
                                   VehicleDataSource connectionSource, BleClient bleClient) {
        super(context);
        this.sessionState = sessionState;
        this.connectionSource = connectionSource;
        this.bleClient = bleClient;
    }

    @Override
    protected final String operationName() {
        return "ConnectVehicle";
    }

    @Override
    protected final Single<Boolean> doExecute(final Object o) {
        if (!sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return connectionSource.data()
                .flatMap(key -> bleClient.connect(key.bluetoothName()))
                .map(connection -> connection.getState().isConnected());
    }
}
