package app.logging

import timber.log.Timber

/** Notes a main state that a listener has no handling for. */
object MainStateLogger {
    fun unhandledMainState() = Timber.d("Unhandled main state")
}
