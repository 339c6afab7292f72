package logging

import timber.log.Timber

object LoggerSetup {
    /**
     * Plants the debug tree once per process, however many times the application starts.
     */
    fun setup() {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
