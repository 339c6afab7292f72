package h9;

/**
 * The protocol a vehicle's key module speaks.
 */
public enum VehicleType {RABBIT, MOUSE}
