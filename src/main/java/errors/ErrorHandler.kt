package errors

import logging.Logger

/** Notes a state that a screen's logic did not expect, naming where it happened. */
object ErrorHandler {
    fun handle(source: Any) = Logger.error("Unexpected state in ${source::class.java.simpleName}")
}
