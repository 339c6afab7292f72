// Stand-in for the phone's Bluetooth LE radio (a device, not rebuilt): it scans for, connects to
// and keeps the links to the simulated vehicles in range.
package ble;

import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import scan.ScanResult;

public class BleClient {

    public enum State {
        BLUETOOTH_NOT_AVAILABLE, LOCATION_PERMISSION_NOT_GRANTED, BLUETOOTH_NOT_ENABLED,
        LOCATION_SERVICES_NOT_ENABLED, READY
    }

    // Android 7 refuses a sixth scan started within 30 seconds.
    private static final int SCANS_PER_WINDOW = 5;
    private static final long SCAN_WINDOW_MILLIS = 30_000;

    private final BehaviorProcessor<State> state = BehaviorProcessor.createDefault(State.READY);
    private final Map<String, BleConnection> connections = new ConcurrentHashMap<>();
    private final PublishProcessor<BleConnection> opened = PublishProcessor.create();
    private final Deque<Long> scanStarts = new ArrayDeque<>();

    public Flowable<State> observeState() {
        return state.distinctUntilChanged();
    }

    public void setState(State state) {
        this.state.onNext(state);
    }

    public BleConnection getConnection(String bluetoothName) {
        return connections.get(bluetoothName);
    }

    /**
     * Emits when the named vehicle is seen. A vehicle out of range is waited for.
     */
    public Single<ScanResult> scanFor(String bluetoothName) {
        return Single.defer(() -> {
            synchronized (scanStarts) {
                long now = System.currentTimeMillis();
                while (!scanStarts.isEmpty() && now - scanStarts.peekFirst() > SCAN_WINDOW_MILLIS) {
                    scanStarts.removeFirst();
                }
                if (scanStarts.size() >= SCANS_PER_WINDOW) {
                    return Single.error(new BleScanException(BleScanException.UNDOCUMENTED_SCAN_THROTTLE));
                }
                scanStarts.addLast(now);
            }
            SimulatedVehicle vehicle = SimulatedVehicle.find(bluetoothName);
            if (vehicle == null) {
                return Single.never();
            }
            return vehicle.observeInRange().filter(inRange -> inRange).firstOrError()
                    .map(inRange -> new ScanResult(bluetoothName, -60));
        });
    }

    /**
     * Opens a link to the named vehicle, which must be in range.
     */
    public Single<BleConnection> connect(String bluetoothName) {
        return Single.fromCallable(() -> {
            SimulatedVehicle vehicle = SimulatedVehicle.find(bluetoothName);
            if (vehicle == null || !vehicle.isInRange()) {
                throw new KaaSBleException("Vehicle " + bluetoothName + " is not in range");
            }
            BleConnection connection = connections.get(bluetoothName);
            if (connection == null || !connection.getState().isConnected()) {
                connection = new BleConnection(vehicle);
                connections.put(bluetoothName, connection);
                connection.open();
                opened.onNext(connection);
            }
            return connection;
        });
    }

    /**
     * Emits the named vehicle's link once it is connected.
     */
    public Single<BleConnection> awaitConnection(String bluetoothName) {
        return Single.defer(() -> connections.containsKey(bluetoothName)
                ? Single.just(connections.get(bluetoothName))
                : opened.filter(connection -> connections.get(bluetoothName) == connection).firstOrError());
    }

    /**
     * Drops every link.
     */
    public void close() {
        for (BleConnection connection : connections.values()) {
            connection.disconnect();
        }
        connections.clear();
    }
}
