/*
 * Three payload-free top-up events: Start, Back and Dismiss.
 */
package app.checkout

sealed interface TopUpEvent {
    data object Start : TopUpEvent
    data object Back : TopUpEvent
    data object Dismiss : TopUpEvent
}
