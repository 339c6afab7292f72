/*
 * Mutable container that is filled field by field. Each reported item is an Item subclass that
 * wraps the DataPoint it was read from, and otherData holds extra points. DataPoint subclasses
 * only narrow the value type their constructor accepts; all of them store the value as Object, so
 * getValue still needs a cast. The tyre, door, lock and window items also hold per-position
 * values, set through setters after construction, alongside their raw DataPoint.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle data that one read gathers. A field stays null when the vehicle did not report it.
 */
public final class VehicleData {

    /**
     * The fields are public, non-final and unsynchronized, so a write from one thread is not
     * guaranteed visible to another without outside ordering.
     */
    public IgnitionStatus ignitionStatus;
    public FuelLevel fuelLevel;
    public GasLevel gasLevel;
    public StateOfCharge stateOfCharge;
    public BatteryVoltage batteryVoltage;
    public BatteryCapacity batteryCapacity;
    public EngineOilRemainingLife engineOilRemainingLife;
    public CoolantTemperature coolantTemperature;
    public EngineSpeed engineSpeed;
    public VehicleSpeed vehicleSpeed;
    public GnssPosition gnssPosition;
    public Odometer odometer;
    /**
     * One field covers all four wheels. The per-wheel values live inside TyrePressure.
     */
    public TyrePressure tyrePressure;
    public Transmission transmission;
    public DoorsCloseStatus doorsCloseStatus;
    public DoorsLockStatus doorsLockStatus;
    public WindowsCloseStatus windowsCloseStatus;
    /**
     * Final and created empty, so unlike the item fields it is never null, though its contents can
     * change.
     */
    public final List<DataPoint> otherData = new ArrayList<>();

    /**
     * NOT_AVAILABLE differs from a null array slot, which only means that position's setter was
     * never called.
     */
    public enum DoorState {OPEN, CLOSED, NOT_AVAILABLE}

    public enum WindowState {OPEN, CLOSED, NOT_AVAILABLE}

    public enum LockState {LOCKED, UNLOCKED, NOT_AVAILABLE}

    /**
     * Has the same four fields as DataValue but is not related to it by type. It does not override
     * equals, so two points compare by identity.
     */
    public static class DataPoint {
        private final Object value;
        private final String unit;
        private final long timestamp;
        private final int status;

        public DataPoint(Object value, String unit, long timestamp, int status) {
            this.value = value;
            this.unit = unit;
            this.timestamp = timestamp;
            this.status = status;
        }

        public Object getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // With a null unit only the value prints, for example 12.5. With unit "V" the output
            // is "12.5 V". A null value prints as null.
            return value + (unit == null ? "" : " " + unit);
        }
    }

    /**
     * Each subclass below accepts one boxed type and passes it up as Object. The type is checked
     * at construction only.
     */
    public static class FloatDataPoint extends DataPoint {
        public FloatDataPoint(Float value, String unit, long timestamp, int status) {
            super(value, unit, timestamp, status);
        }
    }

    public static class LongDataPoint extends DataPoint {
        public LongDataPoint(Long value, String unit, long timestamp, int status) {
            super(value, unit, timestamp, status);
        }
    }

    public static class IntegerDataPoint extends DataPoint {
        public IntegerDataPoint(Integer value, String unit, long timestamp, int status) {
            super(value, unit, timestamp, status);
        }
    }

    public static class StringDataPoint extends DataPoint {
        public StringDataPoint(String value, String unit, long timestamp, int status) {
            super(value, unit, timestamp, status);
        }
    }

    public static class BooleanDataPoint extends DataPoint {
        public BooleanDataPoint(Boolean value, String unit, long timestamp, int status) {
            super(value, unit, timestamp, status);
        }
    }

    /**
     * A wildcard list: the element type is neither checked nor kept.
     */
    public static class ListDataPoint extends DataPoint {
        public ListDataPoint(List<?> value, String unit, long timestamp, int status) {
            super(value, unit, timestamp, status);
        }
    }

    /**
     * A reported item: the data point it was read from.
     */
    public static class Item {
        public final DataPoint dataPoint;

        /**
         * Package-private, so only classes in this package can extend Item directly. The public
         * subclasses can still be built anywhere.
         */
        Item(DataPoint dataPoint) {
            this.dataPoint = dataPoint;
        }

        @Override
        public String toString() {
            // String.valueOf prints null for a missing point instead of throwing.
            return String.valueOf(dataPoint);
        }
    }

    /**
     * The plain subclasses add nothing but their type, and the type is all that tells them apart.
     */
    public static final class IgnitionStatus extends Item {
        public IgnitionStatus(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class FuelLevel extends Item {
        public FuelLevel(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class GasLevel extends Item {
        public GasLevel(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class StateOfCharge extends Item {
        public StateOfCharge(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class BatteryVoltage extends Item {
        public BatteryVoltage(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class BatteryCapacity extends Item {
        public BatteryCapacity(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class EngineOilRemainingLife extends Item {
        public EngineOilRemainingLife(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class CoolantTemperature extends Item {
        public CoolantTemperature(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class EngineSpeed extends Item {
        public EngineSpeed(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class VehicleSpeed extends Item {
        public VehicleSpeed(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class GnssPosition extends Item {
        public GnssPosition(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class Odometer extends Item {
        public Odometer(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class Transmission extends Item {
        public Transmission(DataPoint dataPoint) {
            super(dataPoint);
        }
    }

    public static final class TyrePressure extends Item {
        /**
         * Boxed values that stay null until their setter runs. They are separate from the
         * DataPoint, and nothing keeps the two in step.
         */
        public Float frontLeft, frontRight, rearLeft, rearRight;

        public TyrePressure(DataPoint dataPoint) {
            super(dataPoint);
        }

        public void setFrontLeft(Float value) {
            frontLeft = value;
        }

        public void setFrontRight(Float value) {
            frontRight = value;
        }

        public void setRearLeft(Float value) {
            rearLeft = value;
        }

        public void setRearRight(Float value) {
            rearRight = value;
        }
    }

    public static final class DoorsCloseStatus extends Item {
        /**
         * Seven slots, indexes 0 to 6, each null until set. The setters write fixed indexes, so
         * this length and the setters must change together.
         */
        public final DoorState[] doors = new DoorState[7];

        public DoorsCloseStatus(DataPoint dataPoint) {
            super(dataPoint);
        }

        /**
         * setDoorN writes only slot N. For example, setDoor3(OPEN) leaves the other six slots
         * unchanged.
         */
        public void setDoor0(DoorState state) {
            doors[0] = state;
        }

        public void setDoor1(DoorState state) {
            doors[1] = state;
        }

        public void setDoor2(DoorState state) {
            doors[2] = state;
        }

        public void setDoor3(DoorState state) {
            doors[3] = state;
        }

        public void setDoor4(DoorState state) {
            doors[4] = state;
        }

        public void setDoor5(DoorState state) {
            doors[5] = state;
        }

        public void setDoor6(DoorState state) {
            doors[6] = state;
        }
    }

    public static final class DoorsLockStatus extends Item {
        /**
         * Seven slots, filled only through setLock0 to setLock6, with the same fixed-index rule as
         * doors.
         */
        public final LockState[] locks = new LockState[7];

        public DoorsLockStatus(DataPoint dataPoint) {
            super(dataPoint);
        }

        public void setLock0(LockState state) {
            locks[0] = state;
        }

        public void setLock1(LockState state) {
            locks[1] = state;
        }

        public void setLock2(LockState state) {
            locks[2] = state;
        }

        public void setLock3(LockState state) {
            locks[3] = state;
        }

        public void setLock4(LockState state) {
            locks[4] = state;
        }

        public void setLock5(LockState state) {
            locks[5] = state;
        }

        public void setLock6(LockState state) {
            locks[6] = state;
        }
    }

    public static final class WindowsCloseStatus extends Item {
        /**
         * Six slots, one fewer than doors and locks. setWindow0 to setWindow5 are the only
         * writers.
         */
        public final WindowState[] windows = new WindowState[6];

        public WindowsCloseStatus(DataPoint dataPoint) {
            super(dataPoint);
        }

        public void setWindow0(WindowState state) {
            windows[0] = state;
        }

        public void setWindow1(WindowState state) {
            windows[1] = state;
        }

        public void setWindow2(WindowState state) {
            windows[2] = state;
        }

        public void setWindow3(WindowState state) {
            windows[3] = state;
        }

        public void setWindow4(WindowState state) {
            windows[4] = state;
        }

        public void setWindow5(WindowState state) {
            windows[5] = state;
        }
    }
}
