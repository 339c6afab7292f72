/*
 * Performs a one-shot read from the vehicle over BLE. The current virtual key from the vehicle
 * data source first passes through ConnectionFunctions.ensureConnected with the BLE client.
 * resolveImplementation then finds the client's connection for the key's bluetooth name and hands
 * it, with the SynthesisRequest, to the first implementation whose class matches the key's vehicle
 * type. This command takes no session store and does not check for an open session.
 */
package app.operations;

import ble.BleClient;
import ble.BleConnection;


import execution.OperationContext;

import androidx.annotation.NonNull;

import ca.ConnectionFunctions;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import ea.SynthesisRequest;

import fa.VehicleDataSource;

import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;

import ka.MouseImplementation;
import ka.RabbitImplementation;
import ka.VehicleImplementation;

import h9.VehicleType;

import io.reactivex.Single;

import model.VirtualKey;

import x9.OperationListener;

public class ReadVehicleDataCommand extends BaseOperation {

    private final BleClient connections;
    private final VehicleDataSource gateway;
    private final VehicleImplementation primaryImplementation;
    private final VehicleImplementation secondaryImplementation;

    public ReadVehicleDataCommand(@NonNull OperationContext context
            , @NonNull OperationListener listener
            , @NonNull BleClient connections
            , @NonNull VehicleDataSource gateway
            , @NonNull VehicleImplementation primaryImplementation
            , @NonNull VehicleImplementation secondaryImplementation
    ) {
        super(context);
        this.connections = connections;
        this.gateway = gateway;
        this.primaryImplementation = primaryImplementation;
        this.secondaryImplementation = secondaryImplementation;
    }

    @NonNull
    @Override
    public Single doExecute(@NonNull Object aParams) {
        Params params = (Params) aParams;
        SynthesisRequest request = params.request;
        // The primary implementation is tried before the secondary one, so list order decides
        // which wins if both could serve the key type.
        List implementations = Arrays.asList(primaryImplementation, secondaryImplementation);
        // Each step runs only if the one before it succeeded; a failure while getting the key or
        // ensuring the connection skips resolution and reaches the caller.
        return gateway.data().flatMap(ConnectionFunctions.ensureConnected(connections))

                .flatMap(vk ->
                        resolveImplementation( connections,
                                implementations, request, vk)
                );
    }


    @NonNull
    @Override
    protected String operationName() {
        return "ReadVehicleData";
    }

    /**
     * Wraps the SynthesisRequest; the constructor is private, so create is the only way to build
     * one.
     */
    public static final class Params {
        private final SynthesisRequest request;

        private Params(@NonNull SynthesisRequest request){
            this.request = request;
        }

        @NonNull
        public static Params create(@NonNull SynthesisRequest request){
            return new Params(request);
        }

        @Override
        public String toString() {
            return "Params{" +
                    "synthesisRequest=" + request +
                    '}';
        }
    }

    private static SingleSource<?> resolveImplementation(
            @NonNull BleClient connections,
            @NonNull List implementations,
            @NonNull SynthesisRequest request,
            @NonNull VirtualKey vk) {
        // The connection is looked up by the key's bluetooth name; the exception thrown when none
        // is found is turned by flatMap into an error of the returned Single.
        BleConnection connection = connections.getConnection(vk.bluetoothName());
        if (connection == null){
            throw new KaaSBleException("No active connection or device not scanned");
        }
        BleConnection session = connection;
        // Matching needs both class and type: a RabbitImplementation serves only RABBIT keys, and
        // a MouseImplementation only MOUSE keys. For example, a MOUSE key with the list (rabbit,
        // mouse) skips the first entry and uses prepareRead of the second.
        for (Object implementation : implementations) {
            VehicleImplementation impl = (VehicleImplementation)implementation;
            if (impl instanceof RabbitImplementation && vk.type() == VehicleType.RABBIT) {
                return impl.prepareRead(session, request);
            }
            if (impl instanceof MouseImplementation && vk.type() == VehicleType.MOUSE) {
                return impl.prepareRead(session, request);
            }
        }
        // When no implementation matches, including for any other vehicle type, the result is an
        // IllegalArgumentException error Single, not a thrown exception.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }
}
