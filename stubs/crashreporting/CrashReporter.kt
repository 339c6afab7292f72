// Stand-in for the crash-reporting service (a host that is not rebuilt): a report is written to the log.
package crashreporting

import timber.log.Timber

class CrashReporter private constructor() {
    fun report(throwable: Throwable) = Timber.e(throwable, "Crash report")

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
