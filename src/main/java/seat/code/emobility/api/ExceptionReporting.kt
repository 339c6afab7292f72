package seat.code.emobility.api

import app.di3.getDi
import org.kodein.di.direct
import org.kodein.di.instance
import reporting.ExceptionReport

/** The app's exception report, from the container. */
val exceptionReporter: ExceptionReport get() = getDi().direct.instance()

fun Throwable.reportException(reporter: ExceptionReport) = reporter.report(this)
