package util

import logging.Logger

/** Marks a branch that a screen's state should never reach; it is logged and nothing is drawn. */
fun unexpectedState() {
    Logger.error("Unexpected state")
}
