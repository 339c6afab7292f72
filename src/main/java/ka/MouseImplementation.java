package ka;

/**
 * The Mouse vehicle protocol.
 */
public class MouseImplementation extends VehicleImplementation {
}
