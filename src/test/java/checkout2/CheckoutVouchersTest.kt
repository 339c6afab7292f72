/*
 * Checks the vouchers section of the checkout screen under Robolectric, with vouchers and
 * subscriptions enabled. The in-memory server is seeded with two vouchers and a plan, and the
 * activity is built without an intent. The test reads the Compose nodes for layout and text,
 * clicks through them, and after each tap reads the saved selection back through
 * GetSelectedVoucherUseCase.
 */
package checkout2

import app.di3.getDi
import app.main.R
import backend.InMemoryAccountServer
import checkout.GetSelectedVoucherUseCase
import domain.TariffItem
import domain.VoucherType
import formatters.DateFormatter
import java.util.Date
import kotlinx.coroutines.runBlocking
import model.Subscription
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
import projectconfiguration.PaymentSettings
import projectconfiguration.RemoteProjectConfiguration
import remoteconfig.CheckoutConfiguration
import testsupport.clickText
import testsupport.composeNodes
import testsupport.texts
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
class CheckoutVouchersTest {
    @Test
    fun theCheckoutListsTheUsersVouchersAboveTheNextSectionAppliesThePickedOneOrNoneAndAddingOneOpensTheVouchers() {
        // Frames are paused, as in the checkout screen test, so the section's states can be
        // observed between frames.
        ShadowChoreographer.setPaused(true)
        val account = getDi().direct.instance<InMemoryAccountServer>()
        account.projectConfiguration = RemoteProjectConfiguration(
            PaymentSettings(isWalletEnabled = false, isOpenLoopEnabled = false),
            CheckoutConfiguration.default.copy(isVouchersEnabled = true, isSubscriptionsEnabled = true),
        )
        account.vouchers += TariffItem("WELCOME10", VoucherType.PERCENT, "10", null, null, null, null, null, null)
        val since = Date(1_700_000_000_000)
        // SPRING5 carries a valid-since date and an image path while WELCOME10 has neither, which
        // is the difference the layout check compares.
        account.vouchers += TariffItem("SPRING5", VoucherType.AMOUNT, "5", "EUR", null, null, null, since, "file:///spring.png")
        account.subscriptions += Subscription.Plan("sub-1", Subscription.Status.ACTIVE, "Plus", "100", 9.9, "EUR", null, null)
        val selectedVoucher = getDi().direct.instance<GetSelectedVoucherUseCase>()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        val root = activity.window.decorView

        waitFor { composeNodes(root).any { "WELCOME10" in it.texts() } }
        // A voucher's image stands before its code, and its valid-since date shows below.
        val validSince = activity.getString(R.string.label_my_account_vouchers_valid_since, getDi().direct.instance<DateFormatter>().formatDate(since))
        waitFor { composeNodes(root).any { validSince in it.texts() } }
        // Nodes are read unmerged so that each code's own text node, not a merged parent, gives
        // the left bound.
        fun left(code: String) = composeNodes(root, merged = false).first { code in it.texts() }.boundsInRoot.left
        assertTrue(left("SPRING5") > left("WELCOME10"))
        // The vouchers section asks for the whole screen; the section below it still gets its height.
        waitFor { composeNodes(root).any { "Plus" in it.texts() && it.size.height > 0 } }
        clickText(root, "WELCOME10")
        // The selection is read through the use case inside runBlocking on every poll, because the
        // tap saves it some time after the click.
        waitFor { runBlocking { selectedVoucher.execute() }.getOrNull()?.code == "WELCOME10" }
        clickText(root, activity.getString(R.string.label_fullPrice_vouchers_not_apply))
        // Choosing not to apply a voucher clears the saved selection, so the getter returns a
        // Left.
        waitFor { runBlocking { selectedVoucher.execute() }.isLeft() }

        clickText(root, activity.getString(R.string.label_fullPrice_vouchers_add_voucher))
        val app = RuntimeEnvironment.getApplication()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Adding a voucher opens a deep link whose path is "/vouchers".
        assertEquals("/vouchers", shadowOf(app).nextStartedActivity.data?.path)
    }
}
