package app.operations;

import com.solraria.kaas.library.exception.SessionClosedException;

import ble.BleClient;
import ble.BleConnection;

import connection.ConnectionHelper;

import device.DeviceAddress;

import execution.OperationContext;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import sdk.OperationSettings;

import session.SessionState;

import vehicle.VehicleSource;

/**
 * Without a reauthenticator, unauthorized errors reach the caller unchanged.
 */
public class DisconnectVehicleOperation extends BaseOperation<Boolean, Object> {

    private final VehicleSource connectionSource;
    private final SessionState sessionState;
    private final BleClient bleClient;

    DisconnectVehicleOperation(OperationContext context,
                               OperationSettings settings,
                               SessionState sessionState,
                               BleClient bleClient, VehicleSource connectionSource) {
        super(context);
        this.connectionSource = connectionSource;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    protected final String operationName() {
        return "DisconnectVehicle";
    }

    @Override
    public final Single<Boolean> doExecute(final Object o) {
        final Single<Boolean> result;
        // The session status is read when doExecute runs, not on subscription.
        if (sessionState.hasStatus(SessionState.Status.SESSION_OPEN)) {
            result = connectionSource.getDevice()
                    .flatMap(ConnectionHelper.ensureReady(bleClient))
                    .flatMap(device -> disconnect(bleClient, device));
        } else {
            result = Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return result;
    }

    /**
     * This emits TRUE whether or not a connection exists for the address. A missing connection is
     * treated as nothing to disconnect.
     */
    private static SingleSource disconnect(BleClient bleClient, DeviceAddress address) {
        final BleConnection bleConnection = bleClient.getConnection(address.getMacAddress());

        if (bleConnection != null) {
            bleConnection.disconnect();
        }
        return Single.just(Boolean.TRUE);
    }
}
