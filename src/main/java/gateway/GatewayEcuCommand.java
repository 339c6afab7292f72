package gateway;

/**
 * A command as the vehicle's key module hands it over.
 */
public record GatewayEcuCommand(String sharedDeviceId, String encodedCommand) {
}
