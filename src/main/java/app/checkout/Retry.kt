/*
 * Retry request with a single Start case and no payload.
 */
package app.checkout

sealed interface Retry {
    data object Start : Retry
}
