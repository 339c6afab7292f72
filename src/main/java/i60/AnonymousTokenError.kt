/*
 * The errors for an anonymous token: not found, or an unknown failure.
 */
package i60

sealed class AnonymousTokenError {
    object NotFound : AnonymousTokenError()
    object Unknown : AnonymousTokenError()
}
