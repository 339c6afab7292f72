/*
 * Checks the vouchers screen reached through its route. A failed load offers a retry, and the
 * retried list shows only the unexpired voucher. Choosing a voucher, or the no-voucher option,
 * updates both the in-memory account server's basket and the selected row.
 */
package seat.code.emobility.vouchers

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di3.getDi
import app.main.R
import app.routes.VouchersRoutes
import backend.InMemoryAccountServer
import domain.TariffItem
import domain.VoucherType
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
import org.robolectric.shadows.ShadowChoreographer
import seat.code.emobility.vouchers.view.VouchersActivity
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class VouchersTest {
    @Test
    fun theVouchersRouteListsTheValidVouchersAndPickingOneOrNoneChangesTheBasket() {
        ShadowChoreographer.setPaused(true)
        val account = getDi().direct.instance<InMemoryAccountServer>()
        account.vouchers += TariffItem("WELCOME10", VoucherType.PERCENT, "10", null, null, null, null, null, null)
        // Its date is one second after the epoch, long past, so this voucher must not be listed.
        account.vouchers += TariffItem("OLD5", VoucherType.AMOUNT, "5", "EUR", Date(1_000), null, null, null, null)
        // Makes the first load fail.
        account.vouchersUnavailable = true
        val app = RuntimeEnvironment.getApplication()
        getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()(app, VouchersRoutes.route)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VouchersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val activity = Robolectric.buildActivity(VouchersActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // A failing load offers a retry; once the server answers, the valid vouchers show, the expired one not.
        waitFor { composeNodes(root).any { activity.getString(R.string.vouchers_error) in it.texts() } }
        account.vouchersUnavailable = false
        clickText(root, activity.getString(R.string.retry))
        waitFor { composeNodes(root).any { "WELCOME10" in it.texts() } }
        assertEquals(false, composeNodes(root).any { "OLD5" in it.texts() })

        // Reads the Selected semantics of the first node with that text; the result is null when
        // the node sets none.
        fun selected(text: String) = composeNodes(root).first { text in it.texts() }.config.getOrNull(SemanticsProperties.Selected)
        clickText(root, "WELCOME10")
        // Picking a voucher puts its code in the basket and marks its row as selected.
        waitFor { account.basket.code == "WELCOME10" && selected("WELCOME10") == true }
        val none = activity.getString(R.string.label_fullPrice_vouchers_not_apply)
        clickText(root, none)
        // The full-price option clears the basket code and moves the selection off WELCOME10.
        waitFor { account.basket.code == null && selected(none) == true && selected("WELCOME10") == false }

        // Going back through the Compose control finishes the screen.
        clickText(root, activity.getString(R.string.navigation_back))
        waitFor { activity.isFinishing }
    }
}
