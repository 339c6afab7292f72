/*
 * Robolectric tests of the started application. They check the DI container's state after start,
 * the path from the API update state to the mandatory update screen, process lifecycle reporting,
 * and the text the launcher shows. The update test puts the API state back to NoUpdate in a
 * finally block and waits for that to take effect, whatever the test's outcome.
 */
package app.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.coroutines.APPLICATION_BG
import app.di2.getCoreSingleton
import app.di3.getDi
import app.usecase.GetForceUpdateStateUseCase
import h60.AppUpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import testsupport.waitFor
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.api.instrumentation.model.AppUpdateApiType
import seat.code.emobility.appupdate.ui.view.MandatoryAppUpdateActivity
import state.AppLifecycleState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startLeavesTheContainerResolvingTheUpdateStateAndTheBackgroundScope() {
        assertTrue(app is App)
        val di = getDi().direct
        // After start, the forced update state reads NoUpdate, and both the bg scope and the
        // APPLICATION_BG dispatcher are still active.
        assertEquals(AppUpdateState.NoUpdate, di.instance<GetForceUpdateStateUseCase>().getForceUpdateState().value)
        assertTrue(di.instance<CoroutineScope>("coroutine_scope:bg").isActive)
        assertTrue(APPLICATION_BG.isActive)
    }

    @Test
    fun mandatoryUpdateOpensTheUpdateScreenAndNoUpdateDoesNot() {
        // The test drives updates through the MutableStateFlow the container binds for the API
        // type. The forced update state follows it asynchronously, so each step waits with
        // waitFor.
        val apiState = getDi().direct.instance<MutableStateFlow<AppUpdateApiType>>()
        val updateState = getDi().direct.instance<GetForceUpdateStateUseCase>().getForceUpdateState()
        try {
            apiState.value = AppUpdateApiType.NoUpdate
            waitFor { updateState.value == AppUpdateState.NoUpdate }
            // NoUpdate must not start any activity.
            assertNull(shadowOf(app).nextStartedActivity)

            apiState.value = AppUpdateApiType.MandatoryUpdate
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            val started = shadowOf(app).nextStartedActivity
            assertEquals(MandatoryAppUpdateActivity::class.java.name, started.component?.className)
            // The update screen starts in a new task that clears the existing one, so the user
            // cannot go back past it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        } finally {
            apiState.value = AppUpdateApiType.NoUpdate
            waitFor { updateState.value == AppUpdateState.NoUpdate }
        }
    }

    @Test
    fun theProcessLifecycleWritesForegroundThenBackground() {
        // Robolectric leaves the manifest's providers to the test; Android creates them at process start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Once the activity is resumed, the core singleton reports Foreground.
        assertEquals(AppLifecycleState.Foreground, getCoreSingleton().value)

        launcher.pause().stop()
        // The process lifecycle reports the stop after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(AppLifecycleState.Background, getCoreSingleton().value)
    }

    @Test
    fun theLauncherShowsTheMainScreen() {
        // The app's backend is the stand-in on loopback.
        val backend = backend.BackendServer().start()
        println("Backend stand-in at ${backend.url}")
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Collects the text of each visible TextView directly under the root of the content
        // layout, ignoring all other views and any hidden ones.
        val shown = (launcher.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup)
            .let { layout -> (0 until layout.childCount).map { layout.getChildAt(it) } }
            .filter { it.visibility == android.view.View.VISIBLE && it is TextView }
            .map { (it as TextView).text.toString() }
        println("Launcher shows: $shown")
        // Exactly one visible text is expected, and it must be the main title.
        assertEquals(listOf(app.getString(R.string.main_title)), shown)
    }

}
