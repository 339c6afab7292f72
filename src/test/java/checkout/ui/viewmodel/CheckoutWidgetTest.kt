/*
 * Tests the checkout widget view model and the formatters and mappers behind its texts. The first
 * test seeds the in-memory server with configuration, a card, a balance, two tariffs and a saved
 * voucher. It then drives the view model through its events and the main-state store, polls the
 * state it publishes and reads a tap back from its ui events flow. The second test builds the
 * formatters directly with a fixed clock and checks the strings and row flags they produce,
 * including which voucher rows are dropped.
 */
package checkout.ui.viewmodel

import app.checkout.Retry
import app.checkout.TopUpEvent
import app.checkout.WidgetState
import app.di3.getDi
import app.main.R
import app.pass.formatting.PassListMapper
import app.pass.formatting.SelectedVoucherFormatter
import app.pass.formatting.TariffFormatter
import labels.AvailabilityFormatter
import labels.RenewableFormatter
import model.Pass
import model.PassSelection
import app.pass.formatting.TripsFormatter
import app.pass.formatting.VoucherUiMapper
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import backend.InMemoryAccountServer
import checkout.SaveSelectedVoucherUseCase
import checkout.model.Card
import checkout.model.CardType
import checkoutmodel.SelectedVoucher
import clock.DateTimeProvider
import domain.TariffItem
import domain.VoucherType
import formatters.CurrencyFormatter
import formatters.DateFormatter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import model.Balance
import model.Tariff
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import projectconfiguration.PaymentSettings
import projectconfiguration.RemoteProjectConfiguration
import remoteconfig.CheckoutConfiguration
import testsupport.waitFor
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CheckoutWidgetTest {
    private val di get() = getDi().direct

    @Test
    fun theWidgetShowsTheWalletForAWalletTariffHidesItOtherwiseAndATapAsksToRetry() {
        val account = di.instance<InMemoryAccountServer>()
        // Wallet and open loop are both enabled here, and the two tariffs differ only in their
        // second argument (true for opt-1, false for opt-2), which the later switch to opt-2
        // relies on.
        account.projectConfiguration = RemoteProjectConfiguration(
            PaymentSettings(isWalletEnabled = true, isOpenLoopEnabled = true), CheckoutConfiguration.default,
        )
        account.card = Card(CardType.VISA, "4111111111111234")
        account.balance = Balance(12.5)
        account.tariffsByMobilityOption["opt-1"] = Tariff("t-1", true, 0.25, "EUR", 1, "min")
        account.tariffsByMobilityOption["opt-2"] = Tariff("t-2", false, 0.25, "EUR", 1, "min")
        runBlocking { di.instance<SaveSelectedVoucherUseCase>().execute(SelectedVoucher("TEN", VoucherType.PERCENT, "10", null, null)) }
        val store = di.instance<MainStateStoreUseCase>()
        store.storeMainState(MainState.VehicleOptions("opt-1"))

        val widget = di.instance<CheckoutWidgetViewModel>()
        // The view model is driven only by events, and its state is published later, so the test
        // polls for Loaded instead of reading it at once.
        widget.handleEvent(TopUpEvent.Back)
        waitFor { widget.state.value is WidgetState.Loaded }
        val loaded = widget.state.value as WidgetState.Loaded
        // The card 4111111111111234 shows as "*34" (a star and the last two digits), the 12.5
        // balance as "12.5", the 10 percent voucher as "-10%" and the tariff as its formatted
        // price over its unit; with no pass selected, passName is empty.
        assertEquals("*34", loaded.tariffCard)
        assertEquals("12.5", loaded.creditsBalanceAmount)
        assertEquals("-10%", loaded.voucherValueAndVehicles)
        assertEquals("${CurrencyFormatter().format(0.25, "EUR")}/min", loaded.tariffName)
        assertEquals("", loaded.passName)

        // The main state stream re-checks the widget: a tariff without the wallet hides it.
        widget.handleEvent(TopUpEvent.Start)
        // Both states are stored in turn, and the test only requires that the widget ends up
        // Hidden, not which of the two states caused it.
        store.storeMainState(MainState.VehicleOptions("opt-2"))
        store.storeMainState(MainState.Idle)
        waitFor { widget.state.value == WidgetState.Hidden }

        // The collector starts undispatched on the Unconfined dispatcher, so it is already
        // subscribed to uiEvents before Dismiss is sent and takes the event that follows.
        val tap = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { widget.uiEvents.first() }
        widget.handleEvent(TopUpEvent.Dismiss)
        waitFor { tap.isCompleted }
        // A tap while the widget is Hidden is answered with Retry.Start.
        assertEquals(Retry.Start, tap.getCompleted())
    }

    @Test
    fun formattersWriteDiscountsTripsAndDropVouchersWithoutAFormattableDiscount() {
        val euros = CurrencyFormatter()
        val voucher = SelectedVoucherFormatter(euros)
        // An amount voucher is formatted as the negated amount in its currency. Without a
        // currency, or with no voucher at all, the formatter returns null.
        assertEquals(euros.format(-5.0, "EUR"), voucher.format(SelectedVoucher("FIVE", VoucherType.AMOUNT, "5", "EUR", null)))
        assertEquals("-10%", voucher.format(SelectedVoucher("TEN", VoucherType.PERCENT, "10", null, null)))
        assertNull(voucher.format(SelectedVoucher("FIVE", VoucherType.AMOUNT, "5", null, null)))
        assertNull(voucher.format(null))

        // A fixed clock keeps the day boundaries stable: started is 86,400,000 ms (one day) before
        // now, and earlierToday is 60,000 ms before it.
        val now = Date(1_700_000_000_000)
        val trips = TripsFormatter(RuntimeEnvironment.getApplication().resources, object : DateTimeProvider() {
            override fun now() = now
        })
        val started = Date(now.time - 86_400_000)
        val earlierToday = Date(now.time - 60_000)
        // With no limits the text is "Unlimited trips". A daily limit of 3 with two trips, one of
        // which counts as today, gives "1/3 trips today" even though a total of 10 is also set. A
        // daily limit with no start gives the per-day text, a total of 10 with two trips gives
        // "2/10 trips", and a start one minute ahead shows only the total.
        assertEquals("Unlimited trips", trips.format(null, null, started, emptyList()))
        assertEquals("1/3 trips today", trips.format(3, 10, started, listOf(started, earlierToday)))
        assertEquals("3 trips per day", trips.format(3, null, null, emptyList()))
        assertEquals("2/10 trips", trips.format(null, 10, started, listOf(started, earlierToday)))
        assertEquals("10 trips", trips.format(null, 10, Date(now.time + 60_000), emptyList()))

        // Only TEN survives: ODD has a non-numeric amount and NEW an UNKNOWN type, so neither
        // yields a formattable discount and both rows are left out.
        val rows = VoucherUiMapper(euros, DateFormatter()).map(
            listOf(
                TariffItem("TEN", VoucherType.PERCENT, "10", null, null, null, null, null, null),
                TariffItem("ODD", VoucherType.AMOUNT, "five", "EUR", null, null, null, null, null),
                TariffItem("NEW", VoucherType.UNKNOWN, "1", null, null, null, null, null, null),
            ),
        )
        assertEquals(listOf("TEN" to "-10%"), rows.map { it.id to it.formattedDiscount })

        // Pass rows: a running pass is active and checked; a bought one not started yet is pending, not inactive.
        val resources = RuntimeEnvironment.getApplication().resources
        val clock = object : DateTimeProvider() { override fun now() = now }
        // The mapper gets the same fixed now as the trips formatter, so each pass's validity
        // period is judged against it.
        val passes = PassListMapper(TariffFormatter(euros), trips, AvailabilityFormatter(resources, DateFormatter()), RenewableFormatter(resources, DateFormatter()), clock)
        val running = Pass("p-1", "Monthly", 30.0, "EUR", 1, "month", validityPeriodStartsOn = started, validityPeriodEndsOn = Date(now.time + 86_400_000))
        // The second argument is the selected pass id. p-1 runs from a day before now to a day
        // after, so it is selected and active, while p-2 has no validity dates and is neither
        // active nor inactive.
        val (row, pending) = passes.mapPasses(listOf(running, Pass("p-2", "Weekly", 9.0, "EUR", 1, "week")), "p-1")
        assertEquals(listOf(true, true, false, R.drawable.ic_icon_checked), listOf(row.selected, row.activeNow, row.inactive, row.iconResId))
        assertEquals(listOf(false, false, false, R.drawable.ic_icon_unchecked), listOf(pending.selected, pending.activeNow, pending.inactive, pending.iconResId))
        // The tariff text is the formatted price over the pass's period unit, here 30.0 EUR per
        // month.
        assertEquals("${euros.format(30.0, "EUR")}/month", row.tariffText)
        // toSelectionModel turns a row back into the id and name pair that the selection use cases
        // store.
        assertEquals(PassSelection("p-1", "Monthly"), passes.toSelectionModel(row))
    }
}
