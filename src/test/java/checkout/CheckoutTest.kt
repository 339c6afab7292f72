/*
 * Exercises the checkout use cases against the in-memory account server from the dependency graph,
 * with one test each for pass selection, voucher selection, and tariff and credits. Each test
 * resolves its use cases from the graph and drives them by changing shared state: the
 * selected-service flow, the main-state store or the server's fields. It then compares the whole
 * Either each call returns, so a Left must carry the exact error and a Right the exact value.
 */
package checkout

import app.di3.getDi
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import arrow.core.Either
import backend.InMemoryAccountServer
import checkoutmodel.SelectedVoucher
import checkoutmodel.SelectedVoucherError
import domain.VoucherType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import model.Balance
import model.CreditsError
import model.Pass
import model.PassError
import model.PassSelection
import model.SelectedPassError
import model.Tariff
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import userservice.domain.model.UserService
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * Both are getters, so each access resolves again from getDi() rather than keeping one
     * instance for the class.
     */
    private val di get() = getDi().direct
    private val server get() = di.instance<InMemoryAccountServer>()

    @Test
    fun theSelectedPassIsKeptPerSelectedServiceAndPassesAreLookedUpById() = runBlocking {
        val selectedService = di.instance<MutableStateFlow<UserService?>>()
        val getSelected = di.instance<GetSelectedPassUseCase>()
        // With no service selected, the getter reports NoPassSelected rather than NotFound.
        assertEquals(Either.Left(SelectedPassError.NoPassSelected), getSelected.execute())

        selectedService.value = UserService("s-1", "Cars")
        // Once a service is chosen but nothing has been saved for it, the error turns to NotFound.
        assertEquals(Either.Left(PassError.NotFound), getSelected.execute())
        di.instance<SaveSelectedPassUseCase>().execute(PassSelection("p-1", "Monthly"))
        assertEquals(Either.Right(PassSelection("p-1", "Monthly")), getSelected.execute())
        // Each service keeps its own pass.
        selectedService.value = UserService("s-2", "Bikes")
        // Switching to s-2 finds nothing, which shows the saved selection is keyed by service id.
        assertEquals(Either.Left(PassError.NotFound), getSelected.execute())
        selectedService.value = UserService("s-1", "Cars")
        // Clearing acts on whichever service is selected at the time, so s-1 is selected again
        // first.
        di.instance<ClearSelectedPassUseCase>().execute()
        assertEquals(Either.Left(PassError.NotFound), getSelected.execute())

        val weekly = Pass("p-2", "Weekly", 30.0, "EUR", 1, "week")
        // The lookup by id finds what was added to the server's pass list; p-3 is not there, so it
        // yields NotFound.
        server.passes += listOf(Pass("p-1", "Monthly", 99.0, "EUR", 1, "month"), weekly)
        assertEquals(Either.Right(weekly), di.instance<GetPassByIdUseCase>().getPassById("p-2"))
        assertEquals(Either.Left(PassError.NotFound), di.instance<GetPassByIdUseCase>().getPassById("p-3"))
    }

    @Test
    fun anExpiredSelectedVoucherIsClearedInsteadOfOffered() = runBlocking {
        val getValid = di.instance<GetSelectedValidVoucherUseCase>()
        assertEquals(Either.Left(SelectedVoucherError.NoSelectedVoucher), getValid.execute())

        // An expiry one minute ahead keeps the voucher valid, so it comes back unchanged.
        val voucher = SelectedVoucher("WELCOME", VoucherType.PERCENT, "10", null, Date(System.currentTimeMillis() + 60_000))
        di.instance<SaveSelectedVoucherUseCase>().execute(voucher)
        assertEquals(Either.Right(voucher), getValid.execute())

        // Saving a copy that expired a millisecond ago replaces the stored voucher.
        di.instance<SaveSelectedVoucherUseCase>().execute(voucher.copy(expirationDate = Date(System.currentTimeMillis() - 1)))
        assertEquals(Either.Left(SelectedVoucherError.NoSelectedVoucher), getValid.execute())
        // The plain getter also reports none afterwards, so the expired voucher was removed from
        // storage and not only hidden from the valid-voucher check.
        assertEquals(Either.Left(SelectedVoucherError.NoSelectedVoucher), di.instance<GetSelectedVoucherUseCase>().execute())
    }

    @Test
    fun theTariffFollowsTheMainStateAndTheCreditsComeFromTheAccount() = runBlocking {
        val option = Tariff("t-option", true, 0.25, "EUR", 1, "min")
        val booking = Tariff("t-booking", false, 9.0, "EUR", 1, "h")
        server.tariffsByMobilityOption["opt-1"] = option
        server.tariffsByBooking["b-1"] = booking
        val store = di.instance<MainStateStoreUseCase>()
        val tariff = di.instance<GetCurrentTariffUseCase>()
        // VehicleOptions looks the tariff up by mobility option id and Trip by booking id, while
        // Idle gives Right(null) rather than an error.
        store.storeMainState(MainState.VehicleOptions("opt-1"))
        assertEquals(Either.Right(option), tariff.getCurrentTariff())
        store.storeMainState(MainState.Trip("b-1"))
        assertEquals(Either.Right(booking), tariff.getCurrentTariff())
        store.storeMainState(MainState.Idle)
        assertEquals(Either.Right(null), tariff.getCurrentTariff())

        // Despite its name, fetchPasses returns the account's credits: CreditsError.Unavailable
        // while the server has no balance, and that Balance once one is set.
        assertEquals(Either.Left(CreditsError.Unavailable), di.instance<FetchPassesUseCase>().fetchPasses())
        server.balance = Balance(12.5)
        assertEquals(Either.Right(Balance(12.5)), di.instance<FetchPassesUseCase>().fetchPasses())
    }
}
