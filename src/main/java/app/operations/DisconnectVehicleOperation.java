/*
 * Disconnects the BLE link for the vehicle key from the data source and reports TRUE, and only
 * while a session is open. Before the disconnect step, the key goes through
 * ConnectionHelper.ensureReady.
 */
package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import ble.BleClient;
import ble.BleConnection;

import connection.ConnectionHelper;

import model.VirtualKey;

import execution.OperationContext;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import x9.OperationListener;

import y9.SessionStore;

import fa.VehicleDataSource;

public class DisconnectVehicleOperation extends BaseOperation<Boolean, Object> {

    private final VehicleDataSource connectionSource;
    private final SessionStore sessionState;
    private final BleClient bleClient;

    DisconnectVehicleOperation(OperationContext context,
                               OperationListener settings,
                               SessionStore sessionState,
                               BleClient bleClient, VehicleDataSource connectionSource) {
        super(context);
        this.connectionSource = connectionSource;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    protected final String operationName() {
        return "DisconnectVehicle";
    }

    /**
     * Steps run in this order: fetch the key, run the ensureReady step, then disconnect. An error
     * at any step skips the later steps and reaches the caller. The session check runs when
     * executeSingle calls this.
     */
    @Override
    public final Single<Boolean> doExecute(final Object o) {
        final Single<Boolean> result;
        if (sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            result = connectionSource.data()
                    .flatMap(ConnectionHelper.ensureReady(bleClient))
                    .flatMap(device -> disconnect(bleClient, device));
        } else {
            result = Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * Returns TRUE whether or not a connection existed, so the result does not show that a link
     * was closed. When no connection is held for the key's bluetoothName, no disconnect call is
     * made.
     */
    private static SingleSource disconnect(BleClient bleClient, VirtualKey key) {
        final BleConnection bleConnection = bleClient.getConnection(key.bluetoothName());

        if (bleConnection != null) {
            bleConnection.disconnect();
        }
        return Single.just(Boolean.TRUE);
    }
}
