// Stand-in for a vehicle's key module (a device, not rebuilt): it is in range or not, and answers
// data reads and lock and unlock commands from its own state, with a receipt of each command.
package ble;

import android.util.Base64;

import ea.Command;

import h9.VehicleType;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.DataItemType;
import model.DataRequest;
import model.DataResponse;
import model.DataValue;

public final class SimulatedVehicle {

    private static final Map<String, SimulatedVehicle> AROUND = new ConcurrentHashMap<>();

    // Four doors: the low byte says which positions exist, the high byte which are open/unlocked.
    private static final int FOUR_DOORS = 0x0F;

    public final String bluetoothName;
    public final VehicleType type;
    private final BehaviorProcessor<Boolean> inRange = BehaviorProcessor.createDefault(false);
    private final PublishProcessor<DataItemType> changes = PublishProcessor.create();
    private final Map<DataItemType, Object> state = new EnumMap<>(DataItemType.class);
    private int receipts;
    private final List<String> provisioned = new ArrayList<>();

    private SimulatedVehicle(String bluetoothName, VehicleType type) {
        this.bluetoothName = bluetoothName;
        this.type = type;
        state.put(DataItemType.ITEM_IGNITIONSTATUS, 0);
        state.put(DataItemType.ITEM_FUELLEVEL, 62.5f);
        state.put(DataItemType.ITEM_BATTERYVOLTAGE, 12.6f);
        state.put(DataItemType.ITEM_ODOMETER, 12345L);
        state.put(DataItemType.ITEM_DOORS_CLOSE_STATUS, FOUR_DOORS);
        state.put(DataItemType.ITEM_DOORS_LOCK_STATUS, FOUR_DOORS);
        state.put(DataItemType.ITEM_IMMOBILIZER_STATUS, true);
    }

    /**
     * The vehicle with this Bluetooth name, made the first time it is asked for.
     */
    public static SimulatedVehicle named(String bluetoothName, VehicleType type) {
        return AROUND.computeIfAbsent(bluetoothName, name -> new SimulatedVehicle(name, type));
    }

    static SimulatedVehicle find(String bluetoothName) {
        return AROUND.get(bluetoothName);
    }

    public void setInRange(boolean inRange) {
        this.inRange.onNext(inRange);
    }

    boolean isInRange() {
        return inRange.getValue();
    }

    Flowable<Boolean> observeInRange() {
        return inRange;
    }

    public synchronized boolean isLocked() {
        return ((Integer) state.get(DataItemType.ITEM_DOORS_LOCK_STATUS) & 0xFF00) == 0;
    }

    public synchronized boolean isImmobilized() {
        return (Boolean) state.get(DataItemType.ITEM_IMMOBILIZER_STATUS);
    }

    /**
     * Carries out the command and answers with the key module's receipt of it, for the key server.
     */
    synchronized void provision(List<String> encodedMessages) {
        provisioned.addAll(encodedMessages);
    }

    /**
     * What the key module has been handed: the key server's messages and clock commands.
     */
    public synchronized List<String> provisioned() {
        return new ArrayList<>(provisioned);
    }

    synchronized String apply(Command command) {
        boolean unlock = command == Command.UNLOCK_AND_DISABLE_IMMOBILIZER;
        state.put(DataItemType.ITEM_DOORS_LOCK_STATUS, unlock ? FOUR_DOORS | FOUR_DOORS << 8 : FOUR_DOORS);
        state.put(DataItemType.ITEM_IMMOBILIZER_STATUS, !unlock);
        changes.onNext(DataItemType.ITEM_DOORS_LOCK_STATUS);
        receipts++;
        return Base64.encodeToString((bluetoothName + ":" + command + ":" + receipts).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP);
    }

    synchronized DataResponse read(List<Integer> items) {
        Map<DataItemType, List<DataValue>> values = new HashMap<>();
        long now = System.currentTimeMillis();
        for (Integer id : items) {
            DataItemType item = DataItemType.of(id);
            List<DataValue> readings = new ArrayList<>();
            // An item this vehicle does not have is answered with status 1 (not available).
            readings.add(new DataValue(state.get(item), null, now, state.containsKey(item) ? 0 : 1));
            values.put(item, readings);
        }
        return new DataResponse(values);
    }

    Flowable<DataResponse> changes(DataRequest request) {
        return changes.filter(item -> request.getItems().contains(item.getValue()))
                .map(item -> {
                    List<Integer> items = new ArrayList<>();
                    items.add(item.getValue());
                    return read(items);
                });
    }
}
