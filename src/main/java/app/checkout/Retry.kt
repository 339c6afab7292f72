package app.checkout

/**
 * One case only, and Start carries no data.
 */
internal sealed interface Retry {
    data object Start : Retry
}
