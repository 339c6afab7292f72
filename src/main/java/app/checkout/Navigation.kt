/*
 * Two navigation outcomes, Back and Close, each a singleton object.
 */
package app.checkout

internal sealed interface Navigation {
    data object Back : Navigation
    data object Close : Navigation
}
