/*
 * Reads the requested data items for one vehicle key over its Bluetooth connection and merges the
 * answers into one VehicleData. apply picks the vehicle implementation that matches the key's
 * vehicle type. readDataItems splits the requested items into size-limited batches and reads them
 * one after another. mergeVehicleData then folds all responses into the typed fields of
 * VehicleData. Door, lock and window states arrive bit-packed and are decoded with the helpers on
 * VehicleDataRequest.
 */
package app.operations;

import com.solraria.kaas.library.exception.ble.KaaSBleException;

import ble.BleConnection;
import ble.BleClient;
import ka.MouseImplementation;
import ka.RabbitImplementation;
import ka.VehicleImplementation;
import model.DataItemType;
import model.DataMessage;
import model.DataRequest;
import model.DataResponse;
import model.DataValue;
import model.VehicleData;
import h9.VehicleType;
import model.VirtualKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Used as a flatMap function on the key stream. VehicleDataRequest creates a new instance per
 * call, holding that call's requested items.
 */
final class VehicleDataCombiner implements Function<VirtualKey, SingleSource<VehicleData>> {

    private BleClient connections;
    /**
     * Searched in list order; the first one that matches the key's type handles the read.
     */
    private List<VehicleImplementation> sources;
    private DataMessage[] dataItems;

    VehicleDataCombiner(
            final BleClient connections,
            final List<VehicleImplementation> sources,
            final DataMessage[] dataItems
    ) {
        this.connections = connections;
        this.sources = sources;
        this.dataItems = dataItems;
    }

    @Override
    public final SingleSource<VehicleData> apply(final VirtualKey key) {
        // Looks up the connection by the key's Bluetooth name. When nothing is registered, the
        // exception thrown here reaches the subscriber as an error, because RxJava routes
        // exceptions thrown by a flatMap function to onError.
        BleConnection connection = connections.getConnection(key.bluetoothName());
        if (connection == null) {
            throw new KaaSBleException("No active connection or device not scanned");
        }
        BleConnection transport = connection;

        // The first match wins: a Rabbit implementation for a RABBIT key, or a Mouse
        // implementation for a MOUSE key. Any other combination falls through to the error below.
        for (VehicleImplementation source : sources) {
            if (source instanceof RabbitImplementation && key.type() == VehicleType.RABBIT) {
                return readDataItems(transport, source);
            } else if (source instanceof MouseImplementation && key.type() == VehicleType.MOUSE) {
                return readDataItems(transport, source);
            }
        }

        // Reached when no source fits the key's type, or when the list is empty.
        return Single.error(new IllegalArgumentException("Implementation not available"));
    }

    private Single<VehicleData> readDataItems(BleConnection transport, VehicleImplementation source) {
        // Each DataRequest in this list becomes one separate read over the connection.
        List<DataRequest> batchRequests = new ArrayList<>();
        DataRequest currentBatch = new DataRequest();
        // The counter starts at 1 for each batch. Example: with item sizes 100, 100 and 50, it
        // reaches 101, then 201, then 251. The third item therefore opens a new batch, whose
        // counter starts at 1 plus that item's size.
        int dataSize = 1;
        for (DataMessage dataMessage : dataItems) {
            for (DataMessage.DataItem dataItem : dataMessage.dataItems) {
                // Items are checked for duplicates only against the batch being filled. An item
                // already placed in an earlier batch can be added again.
                if (!currentBatch.getItems().contains(dataItem.item.getValue())) {
                    dataSize += dataItem.size;
                    // start a new batch once the accumulated size reaches 245
                    if (dataSize >= 245) {
                        batchRequests.add(currentBatch);
                        currentBatch = new DataRequest();
                        dataSize = 1 + dataItem.size;
                    }
                    // A batch holds the item's value, and the duplicate check above compares
                    // against those values.
                    currentBatch.add(dataItem.item.getValue());
                }
            }
        }
        // The last batch is added only if it holds something, so a request with no items produces
        // no reads at all.
        if (!currentBatch.getItems().isEmpty()) {
            batchRequests.add(currentBatch);
        }
        List<Single<DataResponse>> results = new ArrayList<>();
        for (DataRequest batchRequest : batchRequests) {
            // Each batch becomes one readData call on the chosen implementation, over the same
            // connection.
            results.add(source.readData(transport, batchRequest));
        }

        // Single.concat subscribes to the reads one at a time in batch order, and toList keeps
        // that order. If any read fails, the whole result fails. With no batches, toList emits an
        // empty list and the merge returns an empty VehicleData.
        return Single.concat(results)
                .toList()
                .map(VehicleDataCombiner::mergeVehicleData);
    }

    /**
     * Walks every response and every item in it. Later responses overwrite fields for the same
     * item. The exceptions are the tyre and door/window status objects, which are created once and
     * then updated corner by corner or bit by bit.
     */
    private static VehicleData mergeVehicleData(List<DataResponse> vehicleData) {
        VehicleData mergedData = new VehicleData();

        for (DataResponse egVehicleData : vehicleData) {
            for (Map.Entry<DataItemType, List<DataValue>> entry : egVehicleData.getValues().entrySet()) {
                VehicleData.DataPoint dataPoint = null;
                DataItemType dataItem = entry.getKey();
                // Several values for one item collapse into one data point. For Float values the
                // largest is kept, so 1.5, 3.0 and 2.0 keep 3.0. For every other type the last
                // value wins.
                for (DataValue value : entry.getValue()) {

                    if (value.getValue() instanceof Float) {
                        if (dataPoint == null) {
                            dataPoint = new VehicleData.FloatDataPoint((Float) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                        } else if ((Float) value.getValue() > (Float) dataPoint.getValue()) {
                            dataPoint = new VehicleData.FloatDataPoint((Float) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                        }
                    } else if (value.getValue() instanceof Long) {
                        dataPoint = new VehicleData.LongDataPoint((Long) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                    } else if (value.getValue() instanceof Integer) {
                        dataPoint = new VehicleData.IntegerDataPoint((Integer) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                    } else if (value.getValue() instanceof String) {
                        dataPoint = new VehicleData.StringDataPoint((String) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                    } else if (value.getValue() instanceof Boolean) {
                        dataPoint = new VehicleData.BooleanDataPoint((Boolean) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                    } else if (value.getValue() instanceof List) {
                        dataPoint = new VehicleData.ListDataPoint((List) value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                    } else {
                        dataPoint = new VehicleData.DataPoint(value.getValue(), value.getUnit(), value.getTimestamp(), value.getStatus());
                    }
                }
                // An item with no values, or whose chosen value carries a nonzero status, is left
                // out of the result entirely.
                if (dataPoint == null || dataPoint.getStatus() != 0) {
                    continue;
                }
                switch (dataItem) {
                    case ITEM_IGNITIONSTATUS:
                        if (dataPoint instanceof VehicleData.FloatDataPoint) {
                            // Float ignition values are rounded to the nearest integer with
                            // Math.round, so 1.6 becomes 2. Unit, timestamp and status are kept.
                            mergedData.ignitionStatus = new VehicleData.IgnitionStatus(
                                    new VehicleData.IntegerDataPoint(Math
                                            .round(((Float) dataPoint.getValue())),
                                            dataPoint.getUnit(), dataPoint.getTimestamp(), dataPoint.getStatus()
                                    )
                            );
                        } else {
                            mergedData.ignitionStatus = new VehicleData.IgnitionStatus(dataPoint);
                        }
                        break;
                    case ITEM_FUELLEVEL:
                        mergedData.fuelLevel = new VehicleData.FuelLevel(dataPoint);
                        break;
                    case ITEM_GAS_LEVEL:
                        mergedData.gasLevel = new VehicleData.GasLevel(dataPoint);
                        break;
                    case ITEM_STATEOFCHARGE:
                        mergedData.stateOfCharge = new VehicleData.StateOfCharge(dataPoint);
                        break;
                    case ITEM_BATTERYVOLTAGE:
                        mergedData.batteryVoltage = new VehicleData.BatteryVoltage(dataPoint);
                        break;
                    case ITEM_BATTERYCAPACITY:
                        mergedData.batteryCapacity = new VehicleData.BatteryCapacity(dataPoint);
                        break;
                    case ITEM_ENGINEOIL_REMAININGLIFE:
                        mergedData.engineOilRemainingLife = new VehicleData.EngineOilRemainingLife(dataPoint);
                        break;
                    case ITEM_COOLANTTEMPERATURE:
                        mergedData.coolantTemperature = new VehicleData.CoolantTemperature(dataPoint);
                        break;
                    case ITEM_ENGINESPEED:
                        mergedData.engineSpeed = new VehicleData.EngineSpeed(dataPoint);
                        break;
                    case ITEM_VEHICLESPEED:
                        mergedData.vehicleSpeed = new VehicleData.VehicleSpeed(dataPoint);
                        break;
                    case ITEM_GNSS_POSITION:
                        // A position that is not a list is replaced by a plain data point holding
                        // an empty list. That way gnssPosition always holds list-valued data, and
                        // the original unit, timestamp and status are kept.
                        if (!(dataPoint instanceof VehicleData.ListDataPoint)) {
                            dataPoint = new VehicleData.DataPoint(Arrays.asList(), dataPoint.getUnit(), dataPoint.getTimestamp(), dataPoint.getStatus());
                        }
                        mergedData.gnssPosition = new VehicleData.GnssPosition(dataPoint);
                        break;
                    case ITEM_ODOMETER:
                        mergedData.odometer = new VehicleData.Odometer(dataPoint);
                        break;
                    case ITEM_TYREPRESSUREFRONTLEFT:
                        // The first tyre item seen creates the shared TyrePressure from its own
                        // data point. Each corner item then sets its value, which must be a Float
                        // or the cast throws ClassCastException.
                        if (mergedData.tyrePressure == null) {
                            mergedData.tyrePressure = new VehicleData.TyrePressure(dataPoint);
                        }
                        mergedData.tyrePressure.setFrontLeft((Float) dataPoint.getValue());
                        break;
                    case ITEM_TYREPRESSUREFRONTRIGHT:
                        if (mergedData.tyrePressure == null) {
                            mergedData.tyrePressure = new VehicleData.TyrePressure(dataPoint);
                        }
                        mergedData.tyrePressure.setFrontRight((Float) dataPoint.getValue());
                        break;
                    case ITEM_TYREPRESSUREREARLEFT:
                        if (mergedData.tyrePressure == null) {
                            mergedData.tyrePressure = new VehicleData.TyrePressure(dataPoint);
                        }
                        mergedData.tyrePressure.setRearLeft((Float) dataPoint.getValue());
                        break;
                    case ITEM_TYREPRESSUREREARRIGHT:
                        if (mergedData.tyrePressure == null) {
                            mergedData.tyrePressure = new VehicleData.TyrePressure(dataPoint);
                        }
                        mergedData.tyrePressure.setRearRight((Float) dataPoint.getValue());
                        break;
                    case ITEM_TRANSMISSION:
                        VehicleData.DataPoint trans = dataPoint;
                        // Rounded the same way as ignition status, so 2.4 becomes 2.
                        if (dataPoint instanceof VehicleData.FloatDataPoint) {
                            trans = new VehicleData.IntegerDataPoint(
                                    Math.round(((Float) dataPoint.getValue())),
                                    dataPoint.getUnit(),
                                    dataPoint.getTimestamp(),
                                    dataPoint.getStatus()
                            );
                        }
                        mergedData.transmission = new VehicleData.Transmission(trans);
                        break;
                    case ITEM_ANON0:
                        // This item fills transmission only while it is still unset. An
                        // ITEM_TRANSMISSION entry handled afterwards replaces it, so the result
                        // depends on the order in which entries are visited.
                        if (mergedData.transmission == null) {
                            trans = dataPoint;
                            if (dataPoint instanceof VehicleData.FloatDataPoint) {
                                trans = new VehicleData.IntegerDataPoint(
                                        Math.round(((Float) dataPoint.getValue())),
                                        dataPoint.getUnit(),
                                        dataPoint.getTimestamp(),
                                        dataPoint.getStatus()
                                );
                            }
                            mergedData.transmission = new VehicleData.Transmission(trans);
                        }
                        break;
                    case ITEM_DOORS_CLOSE_STATUS:
                        // Created once, from the first data point for this item. Later entries
                        // only update its door states.
                        if (mergedData.doorsCloseStatus == null) {
                            mergedData.doorsCloseStatus = new VehicleData.DoorsCloseStatus(dataPoint);
                        }

                        // The low byte of the value, least significant bit first, is a mask of the
                        // positions that are reported, and the next byte holds their states.
                        // Example: value 259 gives bits 1100000010000000, so the mask is 11000000
                        // and the value is 10000000. Position 0 is then OPEN, position 1 is
                        // CLOSED, and positions 2 to 7 are NOT_AVAILABLE.
                        char[] bits = VehicleDataRequest.toPaddedBits(dataPoint);
                        char[] mask = Arrays.copyOfRange(bits, 0, 8);
                        char[] value = Arrays.copyOfRange(bits, 8, 16);

                        // All eight positions are visited, but applyBitOption has door setters
                        // only for positions 0 to 6, so position 7 changes nothing.
                        for (int i = 0; i < mask.length; i++) {
                            VehicleData.DoorsCloseStatus doors = mergedData.doorsCloseStatus;
                            // A mask bit of 1 means the position is reported: a value bit of 1
                            // then gives OPEN and 0 gives CLOSED. A mask bit of 0 gives
                            // NOT_AVAILABLE.
                            if (mask[i] == '1') {
                                if (value[i] == '1') {
                                    doors = (VehicleData.DoorsCloseStatus) VehicleDataRequest.applyBitOption(doors, VehicleData.DoorState.OPEN, i);
                                } else {
                                    doors = (VehicleData.DoorsCloseStatus) VehicleDataRequest.applyBitOption(doors, VehicleData.DoorState.CLOSED, i);
                                }
                            } else {
                                doors = (VehicleData.DoorsCloseStatus) VehicleDataRequest.applyBitOption(doors, VehicleData.DoorState.NOT_AVAILABLE, i);
                            }
                            // applyBitOption returns the same object it was given, so this
                            // write-back keeps the field pointing at the updated status.
                            mergedData.doorsCloseStatus = doors;
                        }
                        break;
                    case ITEM_DOORS_LOCK_STATUS:
                        if (mergedData.doorsLockStatus == null) {
                            mergedData.doorsLockStatus = new VehicleData.DoorsLockStatus(dataPoint);
                        }

                        // Uses the same layout as door close status. A set value bit means
                        // UNLOCKED and a clear one means LOCKED.
                        bits = VehicleDataRequest.toPaddedBits(dataPoint);
                        mask = Arrays.copyOfRange(bits, 0, 8);
                        value = Arrays.copyOfRange(bits, 8, 16);

                        for (int i = 0; i < mask.length; i++) {
                            VehicleData.DoorsLockStatus doors = mergedData.doorsLockStatus;
                            if (mask[i] == '1') {
                                if (value[i] == '1') {
                                    doors = (VehicleData.DoorsLockStatus) VehicleDataRequest.applyBitOption(doors, VehicleData.LockState.UNLOCKED, i);
                                } else {
                                    doors = (VehicleData.DoorsLockStatus) VehicleDataRequest.applyBitOption(doors, VehicleData.LockState.LOCKED, i);
                                }
                            } else {
                                doors = (VehicleData.DoorsLockStatus) VehicleDataRequest.applyBitOption(doors, VehicleData.LockState.NOT_AVAILABLE, i);
                            }
                            mergedData.doorsLockStatus = doors;
                        }
                        break;
                    case ITEM_WINDOWS_CLOSE_STATUS:
                        if (mergedData.windowsCloseStatus == null) {
                            mergedData.windowsCloseStatus = new VehicleData.WindowsCloseStatus(dataPoint);
                        }

                        // Uses the same layout again. Windows have setters only for positions 0 to
                        // 5, so bits 6 and 7 are ignored.
                        bits = VehicleDataRequest.toPaddedBits(dataPoint);
                        mask = Arrays.copyOfRange(bits, 0, 8);
                        value = Arrays.copyOfRange(bits, 8, 16);

                        for (int i = 0; i < mask.length; i++) {
                            VehicleData.WindowsCloseStatus windows = mergedData.windowsCloseStatus;
                            if (mask[i] == '1') {
                                if (value[i] == '1') {
                                    windows = (VehicleData.WindowsCloseStatus) VehicleDataRequest.applyBitOption(windows, VehicleData.WindowState.OPEN, i);
                                } else {
                                    windows = (VehicleData.WindowsCloseStatus) VehicleDataRequest.applyBitOption(windows, VehicleData.WindowState.CLOSED, i);
                                }
                            } else {
                                windows = (VehicleData.WindowsCloseStatus) VehicleDataRequest.applyBitOption(windows, VehicleData.WindowState.NOT_AVAILABLE, i);
                            }
                            mergedData.windowsCloseStatus = windows;
                        }
                        break;
                    default:
                        // Items without a dedicated field are kept in otherData, one entry per
                        // item per response.
                        mergedData.otherData.add(dataPoint);
                }
            }
        }
        return mergedData;
    }
}
