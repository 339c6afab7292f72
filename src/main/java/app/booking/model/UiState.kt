/*
 * Sealed state with exactly two singleton values, Idle and Busy.
 */
package app.booking.model

sealed class UiState {
    object Idle : UiState()
    object Busy : UiState()
}
