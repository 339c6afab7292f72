package ea;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Names the key by virtualKey, or by virtualKeyId when virtualKey is null.
 */
public record UpdateVirtualKeyParams(VirtualKey virtualKey, String virtualKeyId, String userId, Date validFrom,
                                     Date validUntil, List<String> rights, String label,
                                     Map<String, String> metadata) {
}
