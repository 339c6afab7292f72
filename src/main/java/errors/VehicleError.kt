/*
 * A sealed vehicle failure type whose only case is Unknown.
 */
package errors

sealed class VehicleError {
    object Unknown : VehicleError()
}
