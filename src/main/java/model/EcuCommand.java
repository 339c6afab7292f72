package model;

/**
 * A command a vehicle's key module gave for the key server, waiting to be sent.
 */
public record EcuCommand(String sharedDeviceId, String encodedCommand) {
}
