/*
 * await runs a block on the configured background context and suspends until it returns, while
 * perform launches a block in the main scope without waiting.
 */
package seat.code.android.core.telematics.continental.extension

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import seat.code.android.core.telematics.continental.ContinentalClient

internal suspend inline fun <T> ContinentalClient.await(noinline block: suspend CoroutineScope.() -> T): T {
    return withContext(context = configuration.backgroundScope.coroutineContext, block = block)
}

internal inline fun ContinentalClient.perform(noinline block: suspend CoroutineScope.() -> Unit) {
    configuration.mainScope.launch(block = block)
}

internal inline fun <T> Continuation<T>.resumeIfActive(block: () -> T) {
    // If the context is no longer active, block is never called and nothing is resumed.
    if (context.isActive) {
        resumeWith(result = Result.success(value = block()))
    }
}
