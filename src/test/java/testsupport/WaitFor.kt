package testsupport

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until the background work behind [condition] has happened. */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        // One frame's worth of the looper's clock, so paused Choreographer frames also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        Thread.sleep(10)
    }
    assertTrue("condition not met", condition())
}
