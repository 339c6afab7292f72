package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import config.OperationConfig;
import connection.BleConnection;
import connection.ConnectedDevice;
import connection.ConnectionManager;
import events.ConnectionEvent;
import model.ConnectionState;
import provider.VehicleProvider;
import sdk.SdkContext;
import session.SessionManager;
import vehicle.Vehicle;

import qo.g_2;

/**
 * Follows the connection state of the current vehicle. An open SDK session is required.
 */
public class ConnectionStateRequest extends BaseOperation<ConnectionState, Object> {

    private final SessionManager session;
    private final VehicleProvider stateSource;
    private final ConnectionManager connections;

    public ConnectionStateRequest(OperationConfig timeConfig, SdkContext.Listener listener,
                                  SessionManager session, VehicleProvider stateSource, ConnectionManager connections) {
        super(timeConfig);
        this.session = session;
        this.stateSource = stateSource;
        this.connections = connections;
    }

    @Override
    protected final g_2<ConnectionState> doExecuteObservable(final Object object) {
        // A closed session yields a failed stream, and the vehicle is not looked up.
        if (!session.hasState(SessionManager.State.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return stateSource.getVehicle()
                .V()
                .L(this::getConnectionState)
                .U(ConnectionStateRequest::mapState);
    }

    @Override
    protected final String operationName() {
        return "ConnectionStateChanged";
    }

    private static ConnectionState mapState(final BleConnection.State state) {
        // Every BleConnection.State name must also exist in ConnectionState, or valueOf throws
        // IllegalArgumentException.
        return ConnectionState.valueOf(state.name());
    }

    private ov.a_2 getConnectionState(Vehicle request) {
        ConnectedDevice connection = connections.getConnectedDevice(request.getAddress());
        // If the vehicle is not connected yet, this waits for its device to connect and then
        // follows that device's state.
        if (connection == null) {
            return connections.awaitConnectedDevice(request.getAddress())
                    .V()
                    .U(ConnectionEvent::getDevice)
                    .L(ConnectionStateRequest::toConnectionState);
        } else {
            return toConnectionState(connection);
        }
    }

    private static ov.a_2 toConnectionState(ConnectedDevice connection) {
        // The current state is read when this is called and is combined with later state changes.
        return connection.observeConnectionState().j0(connection.getConnectionState());
    }
}
