package types;

/**
 * Describes a type that a resolver is asked about.
 */
public interface TypeDescriptor {
}
