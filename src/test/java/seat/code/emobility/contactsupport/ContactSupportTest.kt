/*
 * Checks the contact support route end to end. Contacts seeded into the injected in-memory account
 * server appear as two buttons, and each button starts its own intent. The toolbar's navigation
 * button then closes the screen. The route is sent through the injected navigator, and the
 * recorded intent is built into a real activity.
 */
package seat.code.emobility.contactsupport

import android.content.Context
import android.widget.Button
import android.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di3.getDi
import app.routes.contactSupportRoute
import backend.InMemoryAccountServer
import model.ContactAction
import navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.contactsupport.view.ContactSupportActivity
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class ContactSupportTest {
    @Test
    fun theSupportRouteListsTheProjectsContactsAndEachOpensItsChannel() {
        // These are appended to whatever the shared in-memory server already holds.
        getDi().direct.instance<InMemoryAccountServer>().supportContacts +=
            listOf(ContactAction.Phone("+34600000000"), ContactAction.Chat("https://webapp.example/chat"))
        val app = RuntimeEnvironment.getApplication()
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, contactSupportRoute)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ContactSupportActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(ContactSupportActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(contactsupport.R.id.recyclerView)!!
        // The list fills after loading, with one Button per contact.
        waitFor { list.childCount == 2 }

        (list.getChildAt(0) as Button).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The phone contact opens a tel: URI.
        assertEquals("tel:+34600000000", shadowOf(activity).nextStartedActivity.dataString)
        (list.getChildAt(1) as Button).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chat = shadowOf(activity).nextStartedActivity.data!!
        // Even after Uri decodes the query once, encodedUrl still holds the percent-encoded chat
        // address.
        assertEquals("https%3A%2F%2Fwebapp.example%2Fchat", chat.getQueryParameter("encodedUrl"))

        activity.findViewById<Toolbar>(contactsupport.R.id.toolbar)!!.navigationView().performClick()
        waitFor { activity.isFinishing }
    }

    /**
     * Finds the navigation button as the child whose content description matches the toolbar's;
     * first throws if no child matches.
     */
    private fun Toolbar.navigationView() = (0 until childCount).map(::getChildAt).first { it.contentDescription == navigationContentDescription }
}
