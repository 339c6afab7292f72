/*
 * Exercises ProjectSelectorActivity with a test analytics sink that records every event. A screen
 * view event must be tracked, and an unknown code shows the invalid-code message. A code that
 * ProjectTokenService knows finishes the screen. The anonymous token stored afterwards holds the
 * code as typed and the service's token for that project. The main route is started next, and a
 * Submit event carries the code.
 */
package projectselector

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AnalyticsSink
import app.analytics.event.AnalyticsEvent
import app.di3.getDi
import app.main.R
import app.usecase.GetAnonymousTokenUseCase
import backend.ProjectTokenService
import testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import trackerholder.TrackerHolder

@RunWith(RobolectricTestRunner::class)
class ProjectSelectorTest {
    /**
     * Collects each event handed to the sink registered below; that sink reports itself enabled.
     */
    private val tracked = mutableListOf<AnalyticsEvent>()

    @Test
    fun aProjectCodeIsCheckedWithTheServerThenItsTokenIsKeptAndTheAppGoesOn() {
        getDi().direct.instance<TrackerHolder>().register(object : AnalyticsSink {
            override fun track(event: AnalyticsEvent) { tracked += event }
            override val isEnabled = true
        })
        val screen = Robolectric.buildActivity(ProjectSelectorActivity::class.java).setup().get()
        // Views are taken by position in the first child LinearLayout: code field, submit button,
        // message text.
        val layout = screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        val code = layout.getChildAt(0) as EditText
        val submit = layout.getChildAt(1) as Button
        val message = layout.getChildAt(2) as TextView
        waitFor { tracked.any { it.name == "Project selector" && it.type == "Screen View" } }

        code.setText("NOPE")
        submit.performClick()
        waitFor { message.text.toString() == screen.getString(R.string.project_invalid_code) }

        getDi().direct.instance<ProjectTokenService>().addProject("PRJ1")
        // Registered as PRJ1 but entered in lower case: the lookup still matches, while the saved
        // projectCode keeps the entry as typed.
        code.setText("prj1")
        submit.performClick()
        waitFor { screen.isFinishing }
        // getOrNull with a non-null assertion: a missing token fails the test here.
        val token = getDi().direct.instance<GetAnonymousTokenUseCase>().getAnonymousToken().getOrNull()!!
        assertEquals("prj1", token.projectCode)
        assertEquals(getDi().direct.instance<ProjectTokenService>().tokenFor("PRJ1"), token.token)
        assertEquals("mobility:/main", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertTrue(tracked.any { it.type == "Submit" && it.value == "prj1" })
    }

}
