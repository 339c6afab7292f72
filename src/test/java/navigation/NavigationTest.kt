/*
 * Covers the route layer in two parts. First, builders put their arguments into a route's URL,
 * flags, requisites and target package. Then the injected navigator turns a route factory into a
 * started intent, read from the shadow application and resolved to an activity by class name.
 * Requisites pick the actual target. A mandatory update redirects to the update screen. Sign-in
 * gates cards and pending orders. A service needing trip details opens its start step on the first
 * try. A vehicle booking opens the trip onboarding before create-booking.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.os.Looper
import app.di3.getDi
import app.main.MainActivity
import app.routes.BasketRoutes
import app.routes.CardRoutes
import app.routes.CatalogRoutes
import app.routes.MainRoutes
import app.routes.WebViewRoutes
import app.routes.navigationRequest
import app.routes.phoneCallRoute
import app.routes.pendingPaymentOrdersRoute
import pendingpayments.PendingPaymentsOrdersActivity
import app.routes.RouteKey
import app.onboarding2.SignInRequisite
import kotlinx.coroutines.flow.MutableStateFlow
import testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.api.instrumentation.model.AppUpdateApiType
import seat.code.emobility.appupdate.ui.view.MandatoryAppUpdateActivity
import session.UserSession
import app.routes.vehicleBookingRoute
import app.routes.startBookingRoute
import app.state.MainState
import app.usecase.MainStateStoreUseCase
import model.MainStateVehicleType
import userservice.domain.model.UserService

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The navigator takes a context and a factory from scheme to Route; the getter fetches it from
     * the container on each use.
     */
    private val navigate get() = getDi().direct.instance<(Context?, (String) -> Route) -> Unit>()

    @Test
    fun buildersPutTheirArgumentsIntoTheRoute() {
        // Route factories are curried: arguments first, then the scheme. The space is
        // percent-encoded in the URL and decoded again by getQueryParameter.
        val basket = BasketRoutes.passRoute("pass 1")("mobility")
        assertEquals("mobility:/basket?basketPassId=pass%201", basket.url.toString())
        assertEquals("pass 1", basket.url.getQueryParameter(BasketRoutes.BASKET_PASS_ID_PARAM))

        // The web view route encodes the address itself, so the query holds it once encoded.
        val webview = WebViewRoutes.factory("https://example.org/a?b=1")("mobility")
        // getQueryParameter removes one layer of encoding, so the value still shows the route's
        // own encoding of the address.
        assertEquals("https%3A%2F%2Fexample.org%2Fa%3Fb%3D1", webview.url.getQueryParameter("encodedUrl"))

        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, CatalogRoutes.factory("st-1")("mobility").flags)
        assertTrue(CardRoutes.factory(null)("mobility").requisites.single() is SignInRequisite)
        // A null card number still yields the parameter, as an empty string.
        assertEquals("", CardRoutes.factory(null)("mobility").url.getQueryParameter("cardNumber"))

        // Routes to other apps ignore the scheme.
        assertEquals("tel:+34600000000", phoneCallRoute("+34600000000")("mobility").url.toString())
        val maps = navigationRequest(41.4, 2.1, RouteKey.SingletonRouteKey)("mobility")
        // An external route keeps its own URL form and carries a package name that aims the intent
        // at one app.
        assertEquals("google.navigation:q=41.4,2.1&mode=w", maps.url.toString())
        assertEquals("com.google.android.apps.maps", maps.packageName)
    }

    @Test
    fun anAccomplishedRouteStartsTheActivityForItsUri() {
        // Waits for the force-update state to settle to NoUpdate, so the update requisite does not
        // redirect the main route.
        waitFor { getDi().direct.instance<app.usecase.GetForceUpdateStateUseCase>().getForceUpdateState().value == h60.AppUpdateState.NoUpdate }
        navigate(app, MainRoutes.mainRoute)
        // Navigation can post work to the main looper; idling once lets the start happen before
        // the intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("mobility:/main", started.dataString)
        // Only the CLEAR_TASK bit is compared, because the started intent may carry other flags as
        // well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
    }

    @Test
    fun anUnmetRequisiteSendsTheNavigatorToItsRoute() {
        val updateState = getDi().direct.instance<MutableStateFlow<AppUpdateApiType>>()
        updateState.value = AppUpdateApiType.MandatoryUpdate
        // The app opens the update screen on its own first.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == MandatoryAppUpdateActivity::class.java.name }
        // Clearing the queue leaves only the intent from the navigate call below.
        shadowOf(app).clearNextStartedActivities()

        navigate(app, MainRoutes.mainRoute)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("mobility:/mandatory-app-update", started.dataString)
        assertEquals(MandatoryAppUpdateActivity::class.java.name, app.packageManager.resolveActivity(started, 0)?.activityInfo?.name)

        updateState.value = AppUpdateApiType.NoUpdate
        // The update requisite must be met again before the sign-in checks, or it would redirect
        // them too.
        waitFor { getDi().direct.instance<app.usecase.GetForceUpdateStateUseCase>().getForceUpdateState().value == h60.AppUpdateState.NoUpdate }

        // Signed out, a card opens the sign-in route; signed in, the card itself.
        getDi().direct.instance<UserSession>().signOut()
        navigate(app, CardRoutes.factory("c-1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mobility://sign-in", shadowOf(app).nextStartedActivity.dataString)
        getDi().direct.instance<UserSession>().signIn("token")
        navigate(app, CardRoutes.factory("c-1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mobility:/card?cardNumber=c-1", shadowOf(app).nextStartedActivity.dataString)

        // A route that requires auth is gated the same way.
        getDi().direct.instance<UserSession>().signOut()
        navigate(app, pendingPaymentOrdersRoute)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mobility://sign-in", shadowOf(app).nextStartedActivity.dataString)
        getDi().direct.instance<UserSession>().signIn("token")
        navigate(app, pendingPaymentOrdersRoute)
        shadowOf(Looper.getMainLooper()).idle()
        val orders = shadowOf(app).nextStartedActivity
        assertEquals(PendingPaymentsOrdersActivity::class.java.name, app.packageManager.resolveActivity(orders, 0)?.activityInfo?.name)
    }

    @Test
    fun aServiceWithAStartStepOpensItBeforeTheBookingStarts() {
        // With bookingRequiresTripDetails set, the start route first passes through a
        // start-requisites step.
        getDi().direct.instance<MutableStateFlow<UserService?>>().value =
            UserService("s-1", "Cars", bookingRequiresTripDetails = true)
        // The onboarding requisite is met: the car's onboarding was seen.
        getDi().direct.instance<data.OnboardingStatusStore>().setOnboardingDone(model.VehicleType.CAR)
        getDi().direct.instance<MainStateStoreUseCase>().storeMainState(MainState.Selected(MainStateVehicleType.CAR, "p-1"))

        navigate(app, startBookingRoute)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("mobility:/booking-start-requisites", shadowOf(app).nextStartedActivity.dataString)

        // The same route a second time goes straight to start-booking, so the start step is
        // required only once.
        navigate(app, startBookingRoute)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("mobility://start-booking", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aBookingOpensTheVehicleOnboardingOnceBeforeItsScreen() {
        getDi().direct.instance<UserSession>().signIn("token")
        getDi().direct.instance<MutableStateFlow<UserService?>>().value = UserService("s-1", "Cars")
        getDi().direct.instance<MainStateStoreUseCase>().storeMainState(MainState.Selected(MainStateVehicleType.CAR, "p-1"))
        // Start and end millis are 1 and 2; the remaining flag and optional arguments are false
        // and null.
        val booking = vehicleBookingRoute("st-1", "vg-1", MainStateVehicleType.CAR, 1L, 2L, false, null, null, null)

        navigate(app, booking)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("mobility:/trip-onboarding", shadowOf(app).nextStartedActivity.dataString)

        // After the onboarding has opened once, the same booking route goes to create-booking,
        // with station and vehicle group leading the query.
        navigate(app, booking)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("mobility://create-booking?stationId=st-1&vehicleGroupId=vg-1"))
    }

}
