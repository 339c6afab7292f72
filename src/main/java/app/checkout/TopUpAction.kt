/*
 * Top-up open and close signal, as two singleton cases.
 */
package app.checkout

internal sealed interface TopUpAction {
    data object Closed : TopUpAction
    data object Opened : TopUpAction
}
