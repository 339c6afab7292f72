/*
 * Streams the Bluetooth connection state of the vehicle key supplied by the data source, as
 * ConnectionState values. If the session-open flag is absent from the session store, the stream
 * fails at once with SessionClosedException. Otherwise the key is read and its connection is
 * looked up by Bluetooth name, or awaited when none is registered yet. Each BleConnection state is
 * then converted by enum name.
 */
package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import execution.OperationContext;
import ble.BleConnection;
import ble.BleClient;
import model.ConnectionState;
import fa.VehicleDataSource;
import x9.OperationListener;
import y9.SessionStore;
import model.VirtualKey;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

public class ConnectionStateRequest extends BaseOperation<ConnectionState, Object> {

    private final SessionStore session;
    private final VehicleDataSource stateSource;
    private final BleClient connections;

    public ConnectionStateRequest(OperationContext timeConfig, OperationListener listener,
                                  SessionStore session, VehicleDataSource stateSource, BleClient connections) {
        super(timeConfig);
        this.session = session;
        this.stateSource = stateSource;
        this.connections = connections;
    }

    @Override
    protected final Flowable<ConnectionState> doExecuteObservable(final Object object) {
        if (!session.has(SessionStore.SessionKey.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return stateSource.data()
                .toFlowable()
                .flatMap(this::getConnectionState)
                .map(ConnectionStateRequest::mapState);
    }

    @Override
    protected final String operationName() {
        return "ConnectionStateChanged";
    }

    private static ConnectionState mapState(final BleConnection.State state) {
        // Conversion goes by constant name, so every BleConnection.State constant needs a
        // ConnectionState constant with the same name. Otherwise valueOf throws
        // IllegalArgumentException, which ends the stream with an error.
        return ConnectionState.valueOf(state.name());
    }

    private Publisher<BleConnection.State> getConnectionState(VirtualKey key) {
        BleConnection connection = connections.getConnection(key.bluetoothName());
        if (connection == null) {
            // No connection is registered yet for this name, so this waits for one and then
            // streams its states the same way as the branch below.
            return connections.awaitConnection(key.bluetoothName())
                    .toFlowable()
                    .flatMap(ConnectionStateRequest::toConnectionState);
        } else {
            return toConnectionState(connection);
        }
    }

    private static Publisher<BleConnection.State> toConnectionState(BleConnection connection) {
        // The current state comes first, so a subscriber gets a value right away instead of
        // waiting for the next change.
        return connection.observeConnectionState().startWith(connection.getState());
    }
}
