package util

import logging.Logger

/** Marks a branch that a screen's state should never reach; it is logged and nothing is drawn. */
fun unexpectedState() {
    Logger.error("Unexpected state")
}

/** Marks a branch the code rules out; reaching it is a programming error. */
fun unreachable(): Nothing = error("Unreachable state")

/** Millis as minutes and seconds, "mm:ss", rounded up to the next second. */
fun formatCountdown(millis: Long): String {
    val seconds = (millis + 999) / 1000
    return "%02d:%02d".format(seconds / 60, seconds % 60)
}

/** A state that a screen part does not handle: it is logged and left alone. */
fun handleOtherState(owner: Any) {
    Logger.log("${owner.javaClass.simpleName} ignores this state")
}
