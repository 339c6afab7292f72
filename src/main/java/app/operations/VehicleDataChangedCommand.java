/*
 * Streams vehicle data changes for the current virtual key. doExecuteObservable requires an open
 * session, turns the key from the vehicle data source into a Flowable, and flatMaps it through
 * VehicleDataChangedFunction, which calls the static resolve here. resolve looks up the BLE
 * connection by the key's bluetooth name and returns the prepare publisher of the first
 * implementation that matches the key's vehicle type. Unlike the one-shot read, this path does not
 * run an ensure-connected step first.
 */
package app.operations;

import ble.BleClient;
import ble.BleConnection;


import execution.OperationContext;

import androidx.annotation.NonNull;

import com.solraria.kaas.library.exception.SessionClosedException;

import ea.SynthesisChangedRequest;

import fa.VehicleDataSource;

import java.util.Arrays;
import java.util.List;

import ka.MouseImplementation;
import ka.RabbitImplementation;
import ka.VehicleImplementation;

import h9.VehicleType;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;

import model.VirtualKey;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

public class VehicleDataChangedCommand extends BaseOperation {
    private final SessionStore store;
    private final BleClient connections;
    private final VehicleDataSource gateway;
    private final VehicleImplementation primaryImplementation;
    private final VehicleImplementation secondaryImplementation;

    public VehicleDataChangedCommand(@NonNull OperationContext context
            , @NonNull OperationListener listener
            , @NonNull SessionStore store
            , @NonNull BleClient connections
            , @NonNull VehicleDataSource gateway
            , @NonNull VehicleImplementation primaryImplementation
            , @NonNull VehicleImplementation secondaryImplementation
    ) {
        super(context);
        this.store = store;
        this.connections = connections;
        this.gateway = gateway;
        this.primaryImplementation = primaryImplementation;
        this.secondaryImplementation = secondaryImplementation;
    }

    /**
     * Static and package-visible so VehicleDataChangedFunction can call it. Matching is by both
     * class and type: a RABBIT key is served only by a RabbitImplementation, and a MOUSE key only
     * by a MouseImplementation, in list order.
     */
    @NonNull
    static Publisher<?> resolve(
            @NonNull BleClient connections,
            @NonNull List implementations,
            SynthesisChangedRequest request,
            @NonNull VirtualKey vk) {

        BleConnection connection = connections.getConnection(vk.bluetoothName());
        BleConnection session = connection;

        for (Object obj : implementations) {
            VehicleImplementation impl = (VehicleImplementation)obj;
            if (impl instanceof RabbitImplementation && vk.type() == VehicleType.RABBIT) {
                return impl.prepare(session, request);
            }
            if (impl instanceof MouseImplementation && vk.type() == VehicleType.MOUSE) {
                return impl.prepare(session, request);
            }
        }
        // An unmatched vehicle type ends the stream with an IllegalArgumentException error.
        return Flowable.error(new IllegalArgumentException("Implementation not available"));
    }

    @NonNull
    @Override
    public Flowable doExecuteObservable(@NonNull Object aParams) {
        Params params = (Params) aParams;

        // Without an open session, the Flowable errors at once and the data source is not queried.
        if (!store.has(SessionKey.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The implementation list is built on each call with the primary first, and the returned
        // Flowable emits whatever the chosen prepare publisher emits.
        return gateway.data().toFlowable().flatMap(new VehicleDataChangedFunction( connections,  Arrays.asList(primaryImplementation,
                        secondaryImplementation), params.synthesisChangedRequest));
    }

    @NonNull
    @Override
    protected String operationName() {
        return "VehicleDataChanged";
    }

    /**
     * Carries the change request; the constructor is private, so instances come only from create.
     */
    public static final class Params {
        private final SynthesisChangedRequest synthesisChangedRequest;

        private Params(@NonNull SynthesisChangedRequest synthesisChangedRequest) {
            this.synthesisChangedRequest = synthesisChangedRequest;
        }

        @NonNull
        public static Params create(@NonNull SynthesisChangedRequest synthesisChangedRequest) {
            return new Params(synthesisChangedRequest);
        }

        @Override
        public String toString() {
            return "Params{" +
                    "synthesisChangedRequest=" + synthesisChangedRequest +
                    '}';
        }
    }
}
