package repository

import app.data.repository.ServiceHoursRepository
import app.di3.getDi
import arrow.core.Either
import backend.InMemoryAccountServer
import checkoutmodel.SelectedVoucher
import domain.VoucherType
import kotlinx.coroutines.runBlocking
import lanletix.domain.model.ServiceHoursPeriod
import model.Balance
import model.CreditsError
import model.Pass
import model.PassError
import model.PassSelection
import model.Subscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import java.util.Date
import app.data.repository.SubscriptionsRepository as SubscriptionCountRepository

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val di get() = getDi().direct
    private val server get() = di.instance<InMemoryAccountServer>()

    @Test
    fun aServicesPassIsKeptPerServiceAndPassesAreLookedUpById() {
        val services = di.instance<ServiceRepository>()
        services.savePass("s-1", PassSelection("p-1", "Monthly"))
        assertEquals(Either.Right(PassSelection("p-1", "Monthly")), services.getPass("s-1"))
        assertEquals(Either.Left(PassError.NotFound), services.getPass("s-2"))
        services.removeService("s-1")
        assertEquals(Either.Left(PassError.NotFound), services.getPass("s-1"))

        server.passes += listOf(Pass("p-1", "Monthly"), Pass("p-2", "Weekly"))
        assertEquals(Either.Right(Pass("p-2", "Weekly")), services.getService("p-2"))
        assertEquals(Either.Left(PassError.NotFound), services.getService("p-3"))
    }

    @Test
    fun theSelectedVoucherIsStoredReadAndClearedAndAnExpiredOneIsNotValid() = runBlocking {
        val vouchers = di.instance<VoucherRepository>()
        val voucher = SelectedVoucher("WELCOME", VoucherType.PERCENT, "10", null, Date(System.currentTimeMillis() + 60_000))
        vouchers.saveSelectedVoucher(voucher)
        assertEquals(Either.Right(voucher), vouchers.getSelectedVoucher())
        vouchers.clearSelectedVoucher()
        assertEquals(Either.Right(null), vouchers.getSelectedVoucher())

        assertFalse(voucher.copy(expirationDate = Date(System.currentTimeMillis() - 1)).isValid)
    }

    @Test
    fun serverAnswersCountSubscriptionsAndFilterServiceHours() = runBlocking {
        assertEquals(Either.Left(CreditsError.Unavailable), di.instance<CreditsRepository>().getBalance())
        server.balance = Balance(12.5)
        assertEquals(Either.Right(Balance(12.5)), di.instance<CreditsRepository>().getBalance())

        val plan = Subscription.Plan("sub-1", Subscription.Status.ACTIVE, "Plus", null, 9.9, "EUR", null, null)
        server.subscriptions += plan
        assertEquals(Either.Right(listOf(plan)), di.instance<SubscriptionsRepository>().getMySubscriptions())
        assertEquals(Either.Right(1), di.instance<SubscriptionCountRepository>().getMySubscriptionSize())

        val morning = ServiceHoursPeriod(Date(1_000), Date(2_000))
        val evening = ServiceHoursPeriod(Date(5_000), Date(6_000))
        server.serviceHours += listOf(morning, evening)
        assertEquals(Either.Right(listOf(evening)), di.instance<ServiceHoursRepository>().getServiceHours(Date(2_500), Date(5_000)))
    }
}
