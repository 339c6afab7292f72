package ka;

/**
 * The Rabbit vehicle protocol.
 */
public class RabbitImplementation extends VehicleImplementation {
}
