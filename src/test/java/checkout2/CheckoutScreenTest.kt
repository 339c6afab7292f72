/*
 * Drives the checkout screen end to end under Robolectric. The checkout route goes through the
 * navigator function from the graph, the activity is built from the intent it produces, and the
 * Compose tree is searched and clicked through the test helpers. Each navigation is read back from
 * the application's started-activity queue. A second test calls the view model directly to show
 * that section visibility follows the server's project configuration on each refresh. Every test
 * signs in first and leaves the server without configuration, plans or balance afterwards.
 */
package checkout2

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import app.checkout.SubscriptionsAction
import app.di3.getDi
import app.main.R
import app.routes.checkoutRoute
import backend.InMemoryAccountServer
import checkout.ui.viewmodel.CheckoutViewModel
import model.Balance
import model.Subscription
import java.util.Date
import navigation.Route
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import projectconfiguration.PaymentSettings
import projectconfiguration.RemoteProjectConfiguration
import remoteconfig.CheckoutConfiguration
import seat.code.emobility.subscriptions.ui.view.SubscriptionDetailActivity
import seat.code.emobility.subscriptions.ui.view.SubscriptionsActivity
import session.UserSession
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val account get() = getDi().direct.instance<InMemoryAccountServer>()
    /**
     * Credits and subscriptions are switched on in a copy of the default checkout configuration,
     * while wallet and open loop are off.
     */
    private val sectionsOn = RemoteProjectConfiguration(
        PaymentSettings(isWalletEnabled = false, isOpenLoopEnabled = false),
        CheckoutConfiguration.default.copy(isCreditsEnabled = true, isSubscriptionsEnabled = true),
    )

    @Before
    fun signedIn() = getDi().direct.instance<UserSession>().signIn("token")

    @After
    fun reset() {
        // These fields are cleared after each test so the next one does not see this one's
        // configuration, plans or balance.
        account.projectConfiguration = null
        account.subscriptions.clear()
        account.balance = null
    }

    @Test
    fun theCheckoutRouteShowsTheCreditsAndOffersASubscriptionToAUserWithoutOneAndAHeldOneOpensItsDetail() {
        // The section's placeholder shows while the list loads: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        account.projectConfiguration = sectionsOn
        account.balance = Balance(20.0, Balance.Details(5.0, Date(0)))
        // The navigator is looked up by its function type (a context and a route builder) and
        // called with the checkout route. The resulting intent is taken from the application's
        // queue and resolved to find the target activity class.
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, checkoutRoute)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        // The activity is built from the intent the navigator produced, so its data arrives by the
        // normal path.
        val first = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup()
        val buy = first.get().getString(R.string.e_buy)
        // The credits section: the balance, what of it expires, and top-up to the credits route.
        waitFor { composeNodes(first.get().window.decorView).any { node -> node.texts().any { it.startsWith("5.0 ") } } }
        assertTrue(composeNodes(first.get().window.decorView).any { first.get().getString(R.string.credits_amount, 20.0) in it.texts() })
        clickText(first.get().window.decorView, first.get().getString(R.string.credits_top_up))
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Top-up navigates by a deep link whose authority is "credits".
        assertEquals("credits", shadowOf(app).nextStartedActivity.data?.authority)
        // Buy is enabled once the user's (empty) list is in.
        waitFor { composeNodes(first.get().window.decorView).any { buy in it.texts() && SemanticsProperties.Disabled !in it.config } }
        // With no plan held, Buy opens the subscriptions list.
        clickText(first.get().window.decorView, buy)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SubscriptionsActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(app).nextStartedActivity, 0)?.activityInfo?.name)
        // The first activity goes through pause, stop and destroy before a plan is added and a
        // fresh activity is built without an intent.
        first.pause().stop().destroy()

        account.subscriptions += Subscription.Plan("sub-1", Subscription.Status.ACTIVE, "Plus", "100", 9.9, "EUR", null, null)
        val root = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get().window.decorView
        waitFor { composeNodes(root).any { "Plus" in it.texts() } }
        // Holding an ACTIVE plan leaves Buy carrying the Disabled property, and tapping the plan's
        // name opens its detail screen.
        assertTrue(composeNodes(root).any { buy in it.texts() && SemanticsProperties.Disabled in it.config })
        clickText(root, "Plus")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SubscriptionDetailActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(app).nextStartedActivity, 0)?.activityInfo?.name)
    }

    @Test
    fun withoutTheProjectConfigurationTheSectionsFallBackToHidden() {
        // The view model is resolved without any activity. Each Refresh reads the configuration
        // again, so removing it turns the subscriptions section back to hidden.
        val viewModel = getDi().direct.instance<CheckoutViewModel>()
        account.projectConfiguration = sectionsOn
        viewModel.handleEvent(SubscriptionsAction.Refresh)
        waitFor { viewModel.uiState.value.areSubscriptionsVisible }
        account.projectConfiguration = null
        viewModel.handleEvent(SubscriptionsAction.Refresh)
        waitFor { !viewModel.uiState.value.areSubscriptionsVisible }
    }
}
