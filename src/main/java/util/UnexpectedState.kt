package util

import logging.Logger

/** Marks a branch that a screen's state should never reach; it is logged and nothing is drawn. */
fun unexpectedState() {
    Logger.error("Unexpected state")
}

/** Marks a branch the code rules out; reaching it is a programming error. */
fun unreachable(): Nothing = error("Unreachable state")
