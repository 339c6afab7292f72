/*
 * Immutable holder of one reading: an untyped value, a unit, a timestamp and a status code.
 * getValue returns Object, so callers must cast it. No field is validated.
 */
package model;

/**
 * One reading of a data item. Status 0 is a valid reading.
 */
public final class DataValue {

    private final Object value;
    private final String unit;
    private final long timestamp;
    private final int status;

    public DataValue(Object value, String unit, long timestamp, int status) {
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
}
