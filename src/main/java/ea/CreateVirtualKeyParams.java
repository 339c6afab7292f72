/*
 * Carries the fields to create a virtual key; unlike the update params, it names no existing key.
 */
package ea;

import java.util.Date;
import java.util.List;
import java.util.Map;

public record CreateVirtualKeyParams(String vehicleId, String userId, Date validFrom, Date validUntil,
                                     List<String> rights, String label, Map<String, String> metadata) {
}
