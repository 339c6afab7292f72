/*
 * Declares one callback that maps a TypeDescriptor hint to a ResolvedType, with the lookup left to
 * implementations.
 */
package members;

import types.TypeDescriptor;

public interface TypeResolver {
    ResolvedType resolve(TypeDescriptor hint);
}
