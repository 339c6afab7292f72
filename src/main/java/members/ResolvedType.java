package members;

/**
 * The type a resolver settles on.
 */
public interface ResolvedType {
}
