/*
 * Runs the pending payment orders route against a fake backend holding two unpaid orders. After
 * sign-in, the navigator's intent must resolve to PendingPaymentsOrdersActivity, which is then
 * built from that intent and searched through Compose node texts. Pressing the pay button moves
 * every order on the server to processing_payment; the button's label carries the formatted total
 * of both orders. The screen then shows a banner and a processing label, and the back button
 * finishes the activity.
 */
package pendingpayments

import android.content.Context
import app.di3.getDi
import app.main.R
import app.routes.pendingPaymentOrdersRoute
import backend.BackendServer
import formatters.CurrencyFormatter
import navigation.Route
import org.junit.Assert.assertEquals
import session.UserSession
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class PendingPaymentsTest {
    @Test
    fun theRouteListsTheUnpaidOrdersAndPayingChargesThePendingOnes() {
        // A processing payment shows a spinner that never stops: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val backend = BackendServer().start()
        // 12.5 plus 7.25 EUR is 19.75, the amount formatted into the pay button label below.
        backend.orders["o-1"] = BackendServer.Order("o-1", "b-1", "pending_to_pay", "Booking b-1", 12.5, "EUR")
        backend.orders["o-2"] = BackendServer.Order("o-2", "b-2", "pending_to_pay", "Booking b-2", 7.25, "EUR")
        val app = RuntimeEnvironment.getApplication()
        getDi().direct.instance<UserSession>().signIn("token")
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, pendingPaymentOrdersRoute)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PendingPaymentsOrdersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(PendingPaymentsOrdersActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The list counts as loaded once the first order's id appears as a node text.
        waitFor { composeNodes(root).any { "o-1" in it.texts() } }

        // The pay button names the sum of the pending orders.
        clickText(root, activity.getString(R.string.pending_payment_order_item_pay_button, CurrencyFormatter().format(19.75, "EUR")))
        // Both payments are under way now: the screen says so and no longer offers to pay.
        val processing = activity.getString(R.string.pending_payment_orders_banner_title)
        // Both orders must change status on the server before the screen is checked.
        waitFor { backend.orders.values.all { it.status == "processing_payment" } }
        waitFor { composeNodes(root).any { processing in it.texts() } && composeNodes(root).any { "Processing payment" in it.texts() } }

        // Back is pressed by its visible label, like the other buttons.
        clickText(root, activity.getString(R.string.navigation_back))
        waitFor { activity.isFinishing }
        backend.shutdown()
    }
}
