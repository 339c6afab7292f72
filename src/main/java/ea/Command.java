package ea;

/**
 * A command sent to the connected vehicle.
 */
public enum Command {LOCK, UNLOCK_AND_DISABLE_IMMOBILIZER}
