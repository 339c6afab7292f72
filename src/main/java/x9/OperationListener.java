package x9;

/**
 * Passed to every operation when it is built. No operation reads it.
 */
public interface OperationListener {
}
