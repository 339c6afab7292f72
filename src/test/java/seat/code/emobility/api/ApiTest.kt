/*
 * Runs the app's injected HTTP client, order repository and maintenances API against a local
 * backend server under Robolectric. Each test seeds the server's maps and calls objects resolved
 * from getDi. It then checks the Either results, the ApiException codes thrown from calls, or the
 * activity the app starts. The server sits in the companion, so its data persists across the
 * class's tests.
 */
package seat.code.emobility.api

import app.di3.getDi
import arrow.core.Either
import backend.BackendServer
import exception.NotFoundException
import okhttp3.OkHttpClient
import okhttp3.Request
import order.OrderRepository
import seat.code.emobility.api.bo.vehicle.maintenances.MaintenancesApi
import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel
import ordermodels.RetryError1010
import ordermodels.RetryError1017
import org.junit.Assert.assertEquals
import testsupport.waitFor
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pendingpayments.model.UnpaidOrder

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    companion object {
        /**
         * Started on first access, then shared by every test in the class.
         */
        private val backend by lazy { BackendServer().start() }
    }

    private val di get() = getDi().direct

    @Test
    fun unpaidOrdersAndTheirRetryGoThroughTheRepository() {
        backend.orders["o-1"] = BackendServer.Order("o-1", "b-1", "pending_to_pay", "Booking b-1", 12.5, "EUR")
        backend.orders["o-2"] = BackendServer.Order("o-2", "b-2", "paid", "Booking b-2", 3.0, "EUR")
        val orders = di.instance<OrderRepository>()

        // Only o-1 comes back: the paid o-2 is filtered out, and pending_to_pay maps to
        // PENDING_TO_PAY.
        assertEquals(
            Either.Right(listOf(UnpaidOrder.Booking("o-1", "b-1", UnpaidOrder.PaymentStatus.PENDING_TO_PAY, "Booking b-1", 12.5, "EUR"))),
            orders.getUnpaidOrders(),
        )
        assertEquals(Either.Right(Unit), orders.retryPendingOrder("o-1"))
        // Its payment is under way now, so a second retry is refused with code 1017.
        assertEquals(Either.Left(RetryError1017("o-1")), orders.retryPendingOrder("o-1"))
        assertEquals(Either.Left(RetryError1010("nope")), orders.retryPendingOrder("nope"))
        // After the accepted retry, o-1 is still listed as unpaid, now in PROCESSING_PAYMENT;
        // single() also shows that o-2 stayed out.
        assertEquals(
            UnpaidOrder.PaymentStatus.PROCESSING_PAYMENT,
            (orders.getUnpaidOrders().getOrNull()!!.single() as UnpaidOrder.Booking).status,
        )
    }

    @Test
    fun anErrorAnswerBecomesItsExceptionAndCode014AsksForTheUpdate() {
        try {
            // Error answers are thrown from execute, so this call never returns a response.
            di.instance<OkHttpClient>().newCall(Request.Builder().url(backend.url + "/api/unknown").build()).execute()
            fail("a 404 passed")
        } catch (e: NotFoundException) {
            assertEquals("404", e.errorCode())
        }
        // A second server that demands 2.0.0; the test build sends app-version 1.0.0, so the call
        // below is expected to fail with code 014.
        val updates = BackendServer(minimumAppVersion = "2.0.0").start()
        try {
            di.instance<OkHttpClient>().newCall(Request.Builder().url(updates.url + "/api/orders/me").build()).execute()
            fail("an outdated app passed")
        } catch (e: exception.ApiException) {
            assertEquals("014", e.errorCode())
        } finally {
            updates.shutdown()
        }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The update screen's intent may be recorded later than the failed call, so the test waits
        // for it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("seat.code.emobility.appupdate.ui.view.MandatoryAppUpdateActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun maintenancesAreCreatedAndListedNewestFirst() {
        // Forces the lazy server start before MaintenancesApi is resolved.
        backend
        val maintenances = di.instance<MaintenancesApi>()
        // Days of one month, so only the day orders them: Brakes, on day 10, starts after Tyres,
        // on day 3.
        fun at(day: Int) = java.util.GregorianCalendar(2026, 0, day).time
        maintenances.createMaintenance("v-1", MaintenanceApiModel(title = "Tyres", startsOn = at(3), endsOn = at(4)))
        maintenances.createMaintenance("v-1", MaintenanceApiModel(title = "Brakes", startsOn = at(10), endsOn = at(11)))

        assertEquals(listOf("Brakes", "Tyres"), maintenances.getMaintenances("v-1").map { it.title })
        try {
            // Ending on day 8, before its day-9 start, is refused with code 1301.
            maintenances.createMaintenance("v-1", MaintenanceApiModel(title = "Late", startsOn = at(9), endsOn = at(8)))
            fail("a maintenance ending before it starts was created")
        } catch (e: exception.ApiException) {
            assertEquals("1301", e.errorCode())
        }
    }
}
