/*
 * Screen event with one case, Opened, which carries no data.
 */
package app.checkout

sealed interface ScreenEvent {

    data object Opened : ScreenEvent
}
