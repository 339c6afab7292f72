/*
 * Runs blocks on two shared contexts: await and bg start work on the background one, perform on
 * the main one, and completion handlers rethrow background failures through perform.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Both contexts must be assigned before any helper here runs, or reading them throws.
 */
lateinit var APPLICATION_MAIN: CoroutineContext
lateinit var APPLICATION_BG: CoroutineContext

suspend fun <T> await(block: suspend CoroutineScope.() -> T): T =
	CoroutineScope(APPLICATION_BG).async(block = block)
		.also { it.invokeOnCompletion(AwaitErrorHandler) }.await()

fun <T> bg(block: suspend CoroutineScope.() -> T): Job =
	CoroutineScope(APPLICATION_BG).launch { block() }
		.also { it.invokeOnCompletion(BgErrorHandler) }

// Each call of the returned factory builds a flow that emits at once and then once per period, forever
fun infiniteTickerFlowWith(period: Long): () -> Flow<Unit> = { flow {
	// The loop only ends by an exception, such as cancellation thrown from emit or delay.
	while (true) {
		emit(Unit)
		delay(period)
	}
} }

fun perform(block: suspend CoroutineScope.() -> Unit) {
	CoroutineScope(APPLICATION_MAIN).launch(block = block)
}
