/*
 * Maps each item to its protocol id and back. getValue gives an item's id, and of finds the item
 * for an id.
 */
package model;

/**
 * A data item the vehicle reports, with its id in the vehicle's protocol.
 */
public enum DataItemType {
    /**
     * Ids run from 1 to 22 with no gaps or repeats, so of finds at most one match for any id.
     */
    ITEM_IGNITIONSTATUS(1), ITEM_FUELLEVEL(2), ITEM_GAS_LEVEL(3), ITEM_STATEOFCHARGE(4), ITEM_BATTERYVOLTAGE(5),
    ITEM_BATTERYCAPACITY(6), ITEM_ENGINEOIL_REMAININGLIFE(7), ITEM_COOLANTTEMPERATURE(8), ITEM_ENGINESPEED(9),
    ITEM_VEHICLESPEED(10), ITEM_GNSS_POSITION(11), ITEM_ODOMETER(12), ITEM_TYREPRESSUREFRONTLEFT(13),
    ITEM_TYREPRESSUREFRONTRIGHT(14), ITEM_TYREPRESSUREREARLEFT(15), ITEM_TYREPRESSUREREARRIGHT(16),
    ITEM_TRANSMISSION(17), ITEM_ANON0(18), ITEM_DOORS_CLOSE_STATUS(19), ITEM_DOORS_LOCK_STATUS(20),
    ITEM_WINDOWS_CLOSE_STATUS(21), ITEM_IMMOBILIZER_STATUS(22);

    private final int value;

    DataItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over values(), which returns a fresh array copy on each call. For example,
     * of(12) returns ITEM_ODOMETER.
     */
    public static DataItemType of(int value) {
        for (DataItemType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // An unknown id, such as 0 or 23, throws instead of returning null. A caller that must
        // skip unknown ids has to catch this.
        throw new IllegalArgumentException("Unknown data item " + value);
    }
}
