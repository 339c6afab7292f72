package command;

/**
 * A command the key server encoded for a vehicle's key module.
 */
public record EncodedCommand(String sharedDeviceId, String encodedCommand) {
}
