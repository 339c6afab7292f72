/*
 * Checks the headers that the app's injected OkHttpClient adds to each request, and its caching of
 * booking answers. It sends requests to a local backend server and reads back what the server
 * recorded. The session preferences and sign-in state, set through DI, decide the token, project,
 * tenant and service headers. Unlike in the other API tests, the server here is an instance field,
 * so each test gets its own freshly started server.
 */
package seat.code.emobility.api

import app.di3.getDi
import app.usecase.RequestAnonymousTokenUseCase
import backend.BackendServer
import java.util.Date
import seat.code.emobility.api.booking.model.BookingStatusApiModel
import seat.code.emobility.api.booking.model.BookingWithVehicleStationCostAndFieldsApiModel
import exception.NotFoundException
import h60.AnonymousToken
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import preferences.SessionPreferences
import seat.code.emobility.storage.model.ProjectStorage
import seat.code.emobility.storage.model.TenantStorage
import seat.code.emobility.storage.model.UserServiceStorage
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private val backend = BackendServer().start()

    private val di get() = getDi().direct

    /**
     * Sends one GET, optionally with a preset header, and returns the request as the server
     * received it; closing the response frees the connection for the next call.
     */
    private fun get(path: String, header: Pair<String, String>? = null): okhttp3.mockwebserver.RecordedRequest {
        val request = Request.Builder().url(backend.url + path).apply { header?.let { header(it.first, it.second) } }.build()
        try {
            di.instance<OkHttpClient>().newCall(request).execute().close()
        } catch (e: NotFoundException) {
            // The stand-in answers 404 to paths it does not serve; the request is what counts here.
        }
        return backend.takeRequest()
    }

    @Test
    fun theInterceptorsAddTheirHeaders() {
        backend
        // The anonymous token anon-1 becomes the bearer token until a user signs in.
        di.instance<RequestAnonymousTokenUseCase>().requestAnonymousToken(AnonymousToken("PRJ", "anon-1", ""))
        val session = di.instance<SessionPreferences>()
        session.selectedProject = ProjectStorage("p-1")
        session.selectedTenant = TenantStorage("t-1")
        session.userServices = listOf(UserServiceStorage("s-1", "Cars"), UserServiceStorage("s-2", "Bikes", isDefault = true))

        var sent = get("/api/anything")
        assertEquals("Bearer anon-1", sent.getHeader("Authorization"))
        assertEquals("application/vnd.api+json", sent.getHeader("Content-Type"))
        assertEquals("p-1", sent.getHeader("project-id"))
        assertEquals("t-1", sent.getHeader("tenant-id"))
        // No service has been selected yet, so the one marked isDefault, s-2, is sent.
        assertEquals("s-2", sent.getHeader("service-id"))
        assertEquals("1.0.0", sent.getHeader("app-version"))

        // A header the request already carries is kept; the services call goes without one.
        assertEquals("p-9", get("/api/anything", "project-id" to "p-9").getHeader("project-id"))
        assertNull(get("/api/auth/services").getHeader("service-id"))

        // An explicit selection overrides the default service.
        session.selectedUserService = UserServiceStorage("s-3", "Vans")
        // Signing in replaces the anonymous bearer token with the user's.
        di.instance<UserSession>().signIn("user-1")
        sent = get("/api/anything")
        assertEquals("Bearer user-1", sent.getHeader("Authorization"))
        assertEquals("s-3", sent.getHeader("service-id"))
    }


    @Test
    fun bookingOptionsAreCachedAndABookingIsReadFromTheCacheOffline() {
        val client = di.instance<OkHttpClient>()
        fun fetch(path: String) = client.newCall(Request.Builder().url(backend.url + path).build()).execute().use { it.body!!.string() }

        // Both fetches of the same URL reach the server only once; the second is answered from the
        // cache.
        fetch("/api/booking-options/12")
        fetch("/api/booking-options/12")
        // This counts only this test's requests, since each test instance has a fresh server.
        assertEquals(1, backend.requestCount)

        backend.bookings["b-1"] = BookingWithVehicleStationCostAndFieldsApiModel(
            "b-1", "u-1", "R-1", BookingStatusApiModel.RESERVED, null, Date(0), null, null, null, null, null, 0, 0,
            station = null, destinationStation = null, passengers = null,
        )
        val booking = fetch("/api/bookings/b-1?include=vehicle")
        // With the server down, the same booking URL still returns the identical body from the
        // cache.
        backend.shutdown()
        assertEquals(booking, fetch("/api/bookings/b-1?include=vehicle"))
    }
}
