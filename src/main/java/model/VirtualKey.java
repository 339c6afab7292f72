package model;

import h9.VehicleType;

import java.util.Date;
import java.util.List;

/**
 * A virtual key as the SDK keeps it: the key server's key and the vehicle it opens.
 */
public record VirtualKey(String id, int version, String vehicleId, String userId, String bluetoothName,
                         String sharedDeviceId, VehicleType type, Date validFrom, Date validUntil,
                         List<String> rights, String label) {

    public String getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }
}
