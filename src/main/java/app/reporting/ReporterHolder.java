/*
 * Holds one process-wide Reporter that ReporterFactory builds from the given context,
 * configuration, session id, throwables, restart count and listener.
 */
package app.reporting;

import android.content.Context;

import core.ReportListener;
import core.ReporterConfig;

import report.Reporter;
import report.ReporterFactory;

public final class ReporterHolder {

    /**
     * Null until initReporter runs; each later call replaces the previous instance.
     */
    private static Reporter reporter;

    static {
        new ReporterFactory();
    }

    public static void initReporter(Context context, ReporterConfig reporterConfig, int sessionId, Throwable[] optInsSatate, long restartedCount, ReportListener listener) {
        reporter = new ReporterFactory().create(context, reporterConfig, sessionId, optInsSatate, restartedCount, listener);
    }

    /**
     * Returns null if initReporter has not been called yet.
     */
    public static Reporter getReporter() {
        return reporter;
    }
}
