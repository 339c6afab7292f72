package inject;

/**
 * Marks a class that builds SDK operations.
 */
public interface OperationProvider {
}
