/*
 * Reports once whether the BLE client holds a connected link for the vehicle key that the data
 * source supplies, and only while a session is open.
 */
package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import ble.BleClient;
import ble.BleConnection;

import model.VirtualKey;

import execution.OperationContext;

import io.reactivex.Single;

import x9.OperationListener;

import y9.SessionStore;

import fa.VehicleDataSource;

public class ConnectionStateOperation extends BaseOperation<Boolean, Object> {

    private final SessionStore sessionState;
    private final VehicleDataSource connectionSource;
    private final BleClient bleClient;

    public ConnectionStateOperation(OperationContext context,
                                    OperationListener settings,
                                    SessionStore sessionState,
                                    VehicleDataSource connectionSource, BleClient bleClient) {
        super(context);
        this.sessionState = sessionState;
        this.connectionSource = connectionSource;
        this.bleClient = bleClient;
    }

    @Override
    protected final String operationName() {
        return "ConnectionState";
    }

    /**
     * The session check happens when executeSingle calls this. With a session, the key from
     * connectionSource.data() is passed to isConnected2, and a failed data() call reaches the
     * caller as an error.
     */
    @Override
    protected final Single<Boolean> doExecute(final Object o) {
        final Single<Boolean> result;
        if (sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            result = connectionSource.data()
                    .map(this::isConnected2);
        } else {
            result = Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * Looks up the connection by the key's bluetoothName. When there is none the result is false;
     * otherwise it is the connection state's isConnected().
     */
    private Boolean isConnected2(final VirtualKey key) {
        final BleConnection connection = bleClient.getConnection(key.bluetoothName());
        if (connection != null) {
            return connection.getState().isConnected();
        } else {
            return false;
        }
    }
}
