package checkout2

import app.di3.getDi
import app.main.R
import backend.InMemoryAccountServer
import checkout.GetSelectedVoucherUseCase
import domain.TariffItem
import domain.VoucherType
import kotlinx.coroutines.runBlocking
import model.Subscription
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
        ShadowChoreographer.setPaused(true)
        val account = getDi().direct.instance<InMemoryAccountServer>()
        account.projectConfiguration = RemoteProjectConfiguration(
            PaymentSettings(isWalletEnabled = false, isOpenLoopEnabled = false),
            CheckoutConfiguration.default.copy(isVouchersEnabled = true, isSubscriptionsEnabled = true),
        )
        account.vouchers += TariffItem("WELCOME10", VoucherType.PERCENT, "10", null, null, null, null)
        account.subscriptions += Subscription.Plan("sub-1", Subscription.Status.ACTIVE, "Plus", "100", 9.9, "EUR", null, null)
        val selectedVoucher = getDi().direct.instance<GetSelectedVoucherUseCase>()
        val activity = Robolectric.buildActivity(CheckoutActivity::class.java).setup().get()
        val root = activity.window.decorView

        waitFor { composeNodes(root).any { "WELCOME10" in it.texts() } }
        // The vouchers section asks for the whole screen; the section below it still gets its height.
        waitFor { composeNodes(root).any { "Plus" in it.texts() && it.size.height > 0 } }
        clickText(root, "WELCOME10")
        waitFor { runBlocking { selectedVoucher.execute() }.getOrNull()?.code == "WELCOME10" }
        clickText(root, activity.getString(R.string.label_fullPrice_vouchers_not_apply))
        waitFor { runBlocking { selectedVoucher.execute() }.isLeft() }

        clickText(root, activity.getString(R.string.label_fullPrice_vouchers_add_voucher))
        val app = RuntimeEnvironment.getApplication()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("/vouchers", shadowOf(app).nextStartedActivity.data?.path)
    }
}
