package app.operations;

import a8.ConnectionRegistry;
import a8.VehicleConnection;
import a8.VehicleSession;

import aa.OperationContext;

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

import qo.g_2;

import w8.VirtualKey;

import x9.OperationListener;

import y9.SessionStore;
import y9.SessionStore.SessionKey;

public class VehicleDataChangedCommand extends BaseOperation {
    private final SessionStore store;
    private final ConnectionRegistry connections;
    private final VehicleDataSource gateway;
    private final VehicleImplementation primaryImplementation;
    private final VehicleImplementation secondaryImplementation;

    VehicleDataChangedCommand(@NonNull OperationContext context
            , @NonNull OperationListener listener
            , @NonNull SessionStore store
            , @NonNull ConnectionRegistry connections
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

    @NonNull
    static ov.a_2 resolve(
            @NonNull ConnectionRegistry connections,
            @NonNull List implementations,
            SynthesisChangedRequest request,
            @NonNull VirtualKey vk) {

        VehicleConnection connection = connections.get(vk.bluetoothName());
        VehicleSession session = connection.session();

        for (Object obj : implementations) {
            VehicleImplementation impl = (VehicleImplementation)obj;
            if (impl instanceof RabbitImplementation && vk.type() == VehicleType.RABBIT) {
                return impl.prepare(session, request);
            }
            if (impl instanceof MouseImplementation && vk.type() == VehicleType.MOUSE) {
                return impl.prepare(session, request);
            }
        }
        return g_2.H(new IllegalArgumentException("Implementation not available"));
    }

    @NonNull
    @Override
    public qo.g_2 executeStream(@NonNull Object aParams) {
        Params params = (Params) aParams;

        if (!store.has(SessionKey.SESSION_OPEN)) {
            return g_2.H(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return gateway.data().V().L(new VehicleDataChangedFunction( connections,  Arrays.asList(primaryImplementation,
                        secondaryImplementation), params.synthesisChangedRequest));
    }

    @NonNull
    @Override
    protected String operationName() {
        return "VehicleDataChanged";
    }

    public static final class Params {
        // Never assigned, so it always reads as null.
        private SynthesisChangedRequest synthesisChangedRequest;

        private Params(@NonNull SynthesisChangedRequest synthesisChangedRequest) {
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
