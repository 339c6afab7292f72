package ea;

/**
 * Names the key by virtualKey, or by virtualKeyId when virtualKey is null.
 */
public record SelectVirtualKeyParams(VirtualKey virtualKey, String virtualKeyId) {
}
