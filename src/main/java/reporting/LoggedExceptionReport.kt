package reporting

import timber.log.Timber

/**
 * Reports exceptions to the log, with the keys set last, where no crash reporter runs.
 */
class LoggedExceptionReport : ExceptionReport {
    var customKeys: List<Pair<String, String>> = emptyList()
        private set

    override fun report(throwable: Throwable) {
        Timber.e(throwable, "Reported with %s", customKeys)
    }

    override fun setCustomKeys(list: List<Pair<String, String>>) {
        customKeys = list
    }
}
