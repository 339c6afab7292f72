/*
 * Sealed state hierarchy whose only member is the singleton Initial.
 */
package app.booking.model

sealed class SingletonState {
    object Initial : SingletonState()
}
