package model;

/**
 * A message from the key server for a vehicle's key module.
 */
public record EcuMessage(long id, String sharedDeviceId, long serialNumber, String encodedMessage) {

    public long getId() {
        return id;
    }
}
