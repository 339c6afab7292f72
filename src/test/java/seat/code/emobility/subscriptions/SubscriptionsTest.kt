/*
 * Covers the subscription plans screen. Plans seeded into the in-memory account server are listed,
 * choosing one enables the select button, and selecting sends the plan's id to the basket route.
 * Another test checks that a choice made before the plans load is ignored without a crash. The
 * last test checks the formatter's row texts directly.
 */
package seat.code.emobility.subscriptions

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import app.di3.getDi
import app.main.R
import app.routes.BasketRoutes
import app.routes.SubscriptionsRoutes
import app.subscription.format.SubscriptionPerkFormatter
import app.subscription.model.DurationUnit
import app.subscription.model.Subscription2
import app.subscriptions.model.SubscriptionsEvent
import app.subscriptions.model.SubscriptionsState
import app.subscriptions.viewmodel.SubscriptionsViewModel
import backend.InMemoryAccountServer
import formatters.CurrencyFormatter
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
import org.robolectric.shadows.ShadowChoreographer
import seat.code.emobility.subscriptions.ui.view.SubscriptionsActivity
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theListRouteShowsThePlansOnOfferAndTheChosenOneGoesToTheBasket() {
        ShadowChoreographer.setPaused(true)
        getDi().direct.instance<InMemoryAccountServer>().subscriptionPlans +=
            listOf(plan("plan-1", "Weekly", 1), plan("plan-2", "Monthly", 30))
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, SubscriptionsRoutes.subscriptionsRoute)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SubscriptionsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        waitFor { composeNodes(root).any { "Monthly" in it.texts() } }
        clickText(root, "Monthly")
        val select = activity.getString(R.string.subscriptions_select)
        // The select button stays disabled until a plan is chosen, so the wait checks that it is
        // enabled.
        waitFor { composeNodes(root).any { select in it.texts() && SemanticsProperties.Disabled !in it.config } }
        clickText(root, select)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The basket route carries the chosen plan's id.
        assertEquals("plan-2", shadowOf(app).nextStartedActivity.data?.getQueryParameter(BasketRoutes.BASKET_SUBSCRIPTION_ID_PARAM))

        // The Compose back control finishes the activity.
        clickText(root, activity.getString(R.string.navigation_back))
        waitFor { activity.isFinishing }
    }

    @Test
    fun aPlanChosenWhileThePlansLoadIsIgnored() {
        // A failed coroutine on the main thread would end the app; here it is recorded.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Records uncaught errors instead of ending the run; the old handler is restored in
        // finally, even if an assertion fails.
        thread.setUncaughtExceptionHandler { _, error -> crashes += error }
        try {
            // Taken straight from DI, with no screen, before any plans have loaded.
            val viewModel = getDi().direct.instance<SubscriptionsViewModel>()
            viewModel.handleEvent(SubscriptionsEvent.SubscriptionSelected("plan-1"))
            shadowOf(Looper.getMainLooper()).idle()
            // The early choice leaves the state at Loading.
            assertEquals(SubscriptionsState.Loading, viewModel.state.value)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // Checked after the handler is restored, which shows that no error was raised.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aPlanRowCountsItsCreditsPricesItAndNamesTheRenewalInTheRightNumber() {
        val formatter = SubscriptionPerkFormatter(app.resources, CurrencyFormatter())
        // The 100 credits give the subtitle, 9.9 EUR is priced with two decimals, and the day
        // count picks the singular or the plural.
        val weekly = formatter.map(plan("plan-1", "Weekly", 1))
        assertEquals("100 credits", weekly.subTitle)
        assertTrue(weekly.price, "9.90" in weekly.price)
        assertEquals("1 day", weekly.renewal)
        assertEquals("30 days", formatter.map(plan("plan-2", "Monthly", 30)).renewal)
    }

    /**
     * A plan with 100 credits that costs 9.9 EUR and renews every given number of days.
     */
    private fun plan(id: String, title: String, days: Int) = Subscription2.Perk(id, title, 100, 9.9, "EUR", days, DurationUnit.DAYS)
}
