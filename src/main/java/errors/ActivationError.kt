/*
 * A sealed failure type whose single case is NotFound.
 */
package errors

sealed class ActivationError {
    object NotFound : ActivationError()
}
