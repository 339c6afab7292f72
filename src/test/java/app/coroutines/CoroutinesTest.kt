/*
 * Tests await from this package: its block must run on the background dispatcher, and a failing
 * block must both rethrow to the caller and reach the main context's exception handler.
 */
package app.coroutines

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test

class CoroutinesTest {
    companion object {
        /**
         * Filled by the main context's handler on its own thread; the latch lets the test wait for
         * that report.
         */
        private val rethrownOnMain = mutableListOf<Throwable>()
        private val mainRethrow = CountDownLatch(1)

        @BeforeClass
        @JvmStatic
        fun contexts() {
            // Single-thread executors with named threads let the test tell, from the thread name,
            // where a block ran.
            APPLICATION_BG = Executors.newSingleThreadExecutor { Thread(it, "bg") }.asCoroutineDispatcher()
            APPLICATION_MAIN = Executors.newSingleThreadExecutor { Thread(it, "main") }.asCoroutineDispatcher() +
                CoroutineExceptionHandler { _, e -> rethrownOnMain += e; mainRethrow.countDown() }
        }
    }

    @Test
    fun awaitRunsOnTheBackgroundContextAndRethrowsItsFailure() = runBlocking {
        assertTrue(await { Thread.currentThread().name }.startsWith("bg"))

        try {
            await<Unit> { throw IllegalStateException("no vehicle") }
            fail("await returned after its block failed")
        } catch (e: IllegalStateException) {
            assertEquals("no vehicle", e.message)
        }
        // Waits up to five seconds for the main context's handler to be called.
        assertTrue(mainRethrow.await(5, TimeUnit.SECONDS))
        assertEquals("no vehicle", (rethrownOnMain.single() as IllegalStateException).message)
    }
}
