/*
 * Forwards messages to Timber, with several names per level: log and debug both log at debug
 * level, and e, error and logError at error level.
 */
package logging

import timber.log.Timber

object Logger {
    fun log(text: String) = Timber.d(text)

    fun i(message: String) = Timber.i(message)

    fun debug(message: String) = Timber.d(message)

    fun warn(message: String) = Timber.w(message)

    fun e(message: String) = Timber.e(message)

    fun error(message: String) = Timber.e(message)

    fun logError(message: String) = Timber.e(message)

    fun logException(throwable: Throwable) = Timber.e(throwable)
}
