package app.operations;

import a8.ConnectionRegistry;
import a8.VehicleConnection;
import a8.VehicleSession;

import aa.OperationContext;

import androidx.annotation.NonNull;

import ca.ConnectionFunctions;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import ea.SynthesisRequest;

import fa.VehicleDataSource;

import java.util.Arrays;
import java.util.List;

import ka.MouseImplementation;
import ka.RabbitImplementation;
import ka.VehicleImplementation;

import h9.VehicleType;

import qo.w_2;

import w8.VirtualKey;

import x9.OperationListener;

public class ReadVehicleDataCommand extends BaseOperation {

    private final ConnectionRegistry connections;
    private final VehicleDataSource gateway;
    private final VehicleImplementation primaryImplementation;
    private final VehicleImplementation secondaryImplementation;

    ReadVehicleDataCommand(@NonNull OperationContext context
            , @NonNull OperationListener listener
            , @NonNull ConnectionRegistry connections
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
    public w_2 execute(@NonNull Object aParams) {
        Params params = (Params) aParams;
        SynthesisRequest request = params.request;
        List implementations = Arrays.asList(primaryImplementation, secondaryImplementation);
        return gateway.data().y(ConnectionFunctions.ensureConnected(connections))

                .y((uo.g_2<VirtualKey, qo.a0_2>) vk ->
                        resolveImplementation( connections,
                                implementations, request, vk)
                );
    }


    @NonNull
    @Override
    protected String operationName() {
        return "ReadVehicleData";
    }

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

    private static qo.a0_2 resolveImplementation(
            @NonNull ConnectionRegistry connections,
            @NonNull List implementations,
            @NonNull SynthesisRequest request,
            @NonNull VirtualKey vk) {
        VehicleConnection connection = connections.get(vk.bluetoothName());
        if (connection == null){
            throw new KaaSBleException("No active connection or device not scanned");
        }
        VehicleSession session = connection.session();
        for (Object implementation : implementations) {
            VehicleImplementation impl = (VehicleImplementation)implementation;
            if (impl instanceof RabbitImplementation && vk.type() == VehicleType.RABBIT) {
                return impl.prepareRead(session, request);
            }
            if (impl instanceof MouseImplementation && vk.type() == VehicleType.MOUSE) {
                return impl.prepareRead(session, request);
            }
        }
        return w_2.v(new IllegalArgumentException("Implementation not available"));
    }
}
