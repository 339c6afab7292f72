/*
 * Supplies the current time in milliseconds from a swappable source, defaulting to the system
 * clock.
 */
package app.imageloader

internal object Clock {

    private var currentTimeMillis = System::currentTimeMillis

    fun now(): Long = currentTimeMillis()
}
