package ea;

import java.util.Date;
import java.util.List;

/**
 * A virtual key as the SDK hands it to its caller.
 */
public record VirtualKey(String id, String vehicleId, String userId, Date validFrom, Date validUntil,
                         List<String> rights, String label) {
}
