/*
 * Single-case loading marker; Default is its only value.
 */
package app.checkout

internal sealed interface Loading {
    data object Default : Loading
}
