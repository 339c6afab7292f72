// Stand-in for a Bluetooth LE link to a vehicle (a device, not rebuilt): it carries reads and
// commands to the simulated vehicle while connected.
package ble;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;

import ea.Command;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;

import java.util.List;

import java.util.List;

import model.DataRequest;
import model.DataResponse;

import segprotocol.SegProtocolError;

public class BleConnection {

    public enum State {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED;

        public boolean isConnected() {
            return this == CONNECTED;
        }
    }

    private final SimulatedVehicle vehicle;
    private final BehaviorProcessor<State> state = BehaviorProcessor.createDefault(State.CONNECTING);

    BleConnection(SimulatedVehicle vehicle) {
        this.vehicle = vehicle;
    }

    void open() {
        state.onNext(vehicle.isInRange() ? State.CONNECTED : State.DISCONNECTED);
    }

    public State getState() {
        return state.getValue();
    }

    /**
     * The state changes from now on; getState() gives the current one.
     */
    public Flowable<State> observeConnectionState() {
        return state.skip(1).distinctUntilChanged();
    }

    public void disconnect() {
        if (getState() != State.DISCONNECTED) {
            state.onNext(State.DISCONNECTING);
            state.onNext(State.DISCONNECTED);
        }
    }

    public Single<DataResponse> read(DataRequest request) {
        return Single.fromCallable(() -> {
            requireConnected();
            return vehicle.read(request.getItems());
        });
    }

    public Flowable<DataResponse> changes(DataRequest request) {
        return vehicle.changes(request).takeWhile(response -> getState().isConnected());
    }

    /**
     * Hands the key module the key server's messages and commands for it.
     */
    public Single<Boolean> provision(List<String> encodedMessages) {
        return Single.fromCallable(() -> {
            requireConnected();
            vehicle.provision(encodedMessages);
            return true;
        });
    }

    public Single<String> send(Command command) {
        return Single.fromCallable(() -> {
            requireConnected();
            return vehicle.apply(command);
        });
    }

    private void requireConnected() {
        if (!getState().isConnected() || !vehicle.isInRange()) {
            throw new SegProtocolException(new SegProtocolError("Connection lost"));
        }
    }
}
