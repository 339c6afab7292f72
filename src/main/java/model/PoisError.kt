/*
 * Sealed error for point lookups, with only an Unknown case.
 */
package model

sealed class PoisError {
    object Unknown : PoisError()
}
