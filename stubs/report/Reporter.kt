// Stand-in for the crash-report SDK (a reporting service, not served): a reporter keeps what it
// was created with and sends nothing.
package report

import android.content.Context
import core.ReportListener
import core.ReporterConfig

class Reporter(
    val config: ReporterConfig,
    val sessionId: Int,
    val optIns: Array<Throwable>,
    val restartedCount: Long,
    val listener: ReportListener,
)

class ReporterFactory {
    fun create(
        context: Context,
        config: ReporterConfig,
        sessionId: Int,
        optIns: Array<Throwable>,
        restartedCount: Long,
        listener: ReportListener,
    ): Reporter = Reporter(config, sessionId, optIns, restartedCount, listener)
}
