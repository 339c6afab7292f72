package timer

import app.coroutines.APPLICATION_MAIN
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts down on the main thread: every second it reports the millis left, then reports the end.
 * Starting again replaces the running count; stopping ends it without reporting the end.
 */
class CountDownTimer(private val scope: CoroutineScope = CoroutineScope(APPLICATION_MAIN)) {
    private var job: Job? = null
    private var onTick: (Long) -> Unit = {}
    private var onFinished: () -> Unit = {}

    fun onTick(callback: (Long) -> Unit) {
        onTick = callback
    }

    fun onFinished(callback: () -> Unit) {
        onFinished = callback
    }

    fun start(millis: Long) {
        stop()
        job = scope.launch {
            var left = millis
            while (left > 0) {
                onTick(left)
                val step = minOf(TICK_MILLIS, left)
                delay(step)
                left -= step
            }
            onTick(0)
            onFinished()
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    private companion object {
        const val TICK_MILLIS = 1_000L
    }
}
