/*
 * Checks that the session is open, loads the selected key, opens a Bluetooth connection by the
 * key's name, and provisions that connection. Provisioning zips the key server's ECU messages for
 * the key's shared device id with an encoded clock command, joins them into one list of encoded
 * strings and passes it to the connection. The Boolean the connection returns is the operation's
 * result, and a failure at any step fails the whole Single.
 */
package app.operations;

import ble.BleClient;
import ble.BleConnection;

import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.library.exception.SessionClosedException;

import execution.OperationContext;

import fa.VehicleDataSource;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import model.EcuMessage;
import model.VirtualKey;

import sync.EcuMessageRepository;
import sync.EncodedCommandFetcher;

import x9.OperationListener;

import y9.SessionStore;

/**
 * Connects to the vehicle of the selected virtual key, which must be in range, and hands its key
 * module the key server's messages for it and a command that sets its clock.
 */
public class ConnectVehicleOperation extends BaseOperation<Boolean, Object> {

    private final SessionStore sessionState;
    private final VehicleDataSource connectionSource;
    private final BleClient bleClient;
    private final EcuMessageRepository ecuMessages;
    private final EncodedCommandFetcher clockCommands;

    public ConnectVehicleOperation(OperationContext context, OperationListener settings, SessionStore sessionState,
                                   VehicleDataSource connectionSource, BleClient bleClient,
                                   EcuMessageRepository ecuMessages, EncodedCommandFetcher clockCommands,
                                   CloseSessionCommand reauthenticator) {
        super(context, reauthenticator);
        this.sessionState = sessionState;
        this.connectionSource = connectionSource;
        this.bleClient = bleClient;
        this.ecuMessages = ecuMessages;
        this.clockCommands = clockCommands;
    }

    @Override
    protected final String operationName() {
        return "ConnectVehicle";
    }

    @Override
    protected final Single<Boolean> doExecute(final Object o) {
        // The check runs when doExecute is called, not on subscription, so a closed session gives
        // an error Single without touching the data source or Bluetooth.
        if (!sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return connectionSource.data()
                .flatMap(key -> bleClient.connect(key.bluetoothName())
                        .flatMap(connection -> provision(key, connection)));
    }

    private Single<Boolean> provision(VirtualKey key, BleConnection connection) {
        // firstOrError takes only the first list the repository emits, and the Single fails if the
        // repository completes without one. The zip waits for both sources, so an error in either
        // fails provisioning.
        return ecuMessages.getEcuMessages(key.sharedDeviceId()).firstOrError()
                .zipWith(clockCommands.getEncodedCommand(new RtcSyncJsonRequest(key.sharedDeviceId())),
                        (messages, clock) -> {
                            List<String> encoded = new ArrayList<>();
                            for (EcuMessage message : messages) {
                                encoded.add(message.encodedMessage());
                            }
                            // The clock command always goes last, after the messages in their
                            // received order: messages m1 and m2 give [m1, m2, clock], and no
                            // messages give [clock].
                            encoded.add(clock.encodedCommand());
                            return encoded;
                        })
                .flatMap(connection::provision);
    }
}
