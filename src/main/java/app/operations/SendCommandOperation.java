/*
 * Checks the session, takes the selected key, passes it through
 * ConnectionFunctions.ensureConnected, picks a vehicle implementation by the key's type, and sends
 * the command over the Bluetooth connection named by the key. The receipt the vehicle returns is
 * wrapped with the key's shared device id and handed to the ECU command sync as a one-item list.
 * Only failures before that hand-off fail the operation.
 */
package app.operations;

import ble.BleClient;

import ca.ConnectionFunctions;

import com.solraria.kaas.library.exception.SessionClosedException;

import ea.Command;

import execution.OperationContext;

import fa.VehicleDataSource;

import gateway.GatewayEcuCommand;

import h9.VehicleType;

import io.reactivex.Single;

import java.util.Collections;

import ka.MouseImplementation;
import ka.RabbitImplementation;
import ka.VehicleImplementation;

import sync.EcuCommandSync;

import x9.OperationListener;

import y9.SessionStore;

/**
 * Sends a command to the connected vehicle of the selected virtual key, in the vehicle's protocol.
 * The vehicle's receipt goes to the key server as an ECU command; one that cannot be sent now
 * stays pending for the ECU command sync.
 */
public class SendCommandOperation extends BaseOperation<Boolean, Command> {

    private final SessionStore sessionState;
    private final VehicleDataSource gateway;
    private final BleClient connections;
    private final RabbitImplementation rabbitImplementation;
    private final MouseImplementation mouseImplementation;
    private final EcuCommandSync ecuCommandSync;

    public SendCommandOperation(OperationContext context, OperationListener settings, SessionStore sessionState,
                                VehicleDataSource gateway, BleClient connections,
                                RabbitImplementation rabbitImplementation, MouseImplementation mouseImplementation,
                                EcuCommandSync ecuCommandSync) {
        super(context);
        this.sessionState = sessionState;
        this.gateway = gateway;
        this.connections = connections;
        this.rabbitImplementation = rabbitImplementation;
        this.mouseImplementation = mouseImplementation;
        this.ecuCommandSync = ecuCommandSync;
    }

    @Override
    protected final String operationName() {
        return "SendCommand";
    }

    @Override
    protected final Single<Boolean> doExecute(final Command command) {
        // Evaluated when doExecute is called, so a closed session returns an error without
        // reaching the data source.
        if (!sessionState.has(SessionStore.SessionKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        return gateway.data()
                .flatMap(ConnectionFunctions.ensureConnected(connections))
                .flatMap(key -> {
                    // RABBIT keys use the rabbit implementation, and every other type, including
                    // null, falls to the mouse implementation.
                    VehicleImplementation implementation =
                            key.type() == VehicleType.RABBIT ? rabbitImplementation : mouseImplementation;
                    // The connection is looked up by the key's Bluetooth name in the same client
                    // that was passed to ensureConnected. After a receipt, an error from
                    // sendEcuCommands becomes false, and every outcome is then mapped to true, so
                    // the operation succeeds once the vehicle has answered.
                    return implementation.send(connections.getConnection(key.bluetoothName()), command)
                            .flatMap(receipt -> ecuCommandSync.sendEcuCommands(Collections.singletonList(
                                            new GatewayEcuCommand(key.sharedDeviceId(), receipt)))
                                    .onErrorReturnItem(false)
                                    .map(sent -> true));
                });
    }
}
