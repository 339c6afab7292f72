/*
 * Opens the subscription detail screen and drives its view model. A subscription the user holds
 * loads as Active, and its action ends the screen after the info dialog. An unknown id yields
 * Error instead. State is read from the activity's view model, and each wait idles the main looper
 * so that posted work runs between checks.
 */
package seat.code.emobility.subscriptions

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di3.getDi
import app.routes.SubscriptionDetailRoutes
import app.subscriptions.viewmodel.SubscriptionViewModel
import backend.InMemoryAccountServer
import contract.SubscriptionDetailEvent
import contract.SubscriptionDetailState
import model.Subscription
import navigation.Route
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
import seat.code.emobility.subscriptions.ui.view.SubscriptionDetailActivity
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SubscriptionDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theDetailRouteShowsTheSubscriptionItNamesAndItsActionClosesAfterTheResult() {
        // The user's only seeded subscription: an active plan titled Plus.
        getDi().direct.instance<InMemoryAccountServer>().subscriptions +=
            Subscription.Plan("sub-1", Subscription.Status.ACTIVE, "Plus", null, 9.9, "EUR", Date(0), null)
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, SubscriptionDetailRoutes.subscriptionDetailRoute("sub-1"))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SubscriptionDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(SubscriptionDetailActivity::class.java, intent).setup().get()
        // Looks up the view model in the activity's store, so it is the same instance the screen
        // uses if the activity created it there.
        val viewModel = ViewModelProvider(activity)[SubscriptionViewModel::class.java]
        // Idling inside the wait lets the load's posted results be delivered.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); viewModel.state.value is SubscriptionDetailState.Active }
        assertEquals("sub-1", (viewModel.state.value as SubscriptionDetailState.Active).rawId)
        shadowOf(Looper.getMainLooper()).idle()
        // The plan's title reaches the Compose tree.
        assertTrue(composeNodes(activity.window.decorView).any { "Plus" in it.texts() })

        // Confirming the action ends in the info dialog, and closing that dialog finishes the
        // activity.
        viewModel.handleEvent(SubscriptionDetailEvent.ConfirmAction)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); (viewModel.state.value as? SubscriptionDetailState.Active)?.showInfoDialog == true }
        viewModel.handleEvent(SubscriptionDetailEvent.InfoDialogClosed)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); activity.isFinishing }
    }

    @Test
    fun aSubscriptionTheUserDoesNotHoldIsAnError() {
        // Builds the intent straight from the route's URL instead of navigating, for an id with no
        // seeded subscription.
        val intent = android.content.Intent(app, SubscriptionDetailActivity::class.java)
            .setData(SubscriptionDetailRoutes.subscriptionDetailRoute("missing")("mobility").url)
        val activity = Robolectric.buildActivity(SubscriptionDetailActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[SubscriptionViewModel::class.java]
        waitFor { shadowOf(Looper.getMainLooper()).idle(); viewModel.state.value == SubscriptionDetailState.Error }
    }
}
