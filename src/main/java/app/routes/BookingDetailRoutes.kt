/*
 * Builds routes to the booking detail screen for a given booking id in two forms: a plain view,
 * and one marked as the end of a booking. Each property is curried, taking the booking id first
 * and the URI scheme second. Both forms share the booking-detail path and the bookingId parameter,
 * so the screen tells them apart by whether isFinishBooking is present.
 */
package app.routes

import app.config.AppConfig
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import navigation.Route
import android.net.Uri as RouteUri

object BookingDetailRoutes {
    val bookingDetailRoute: (String) -> ((String) -> Route) = BookingDetailRouteFactory
    val finishBookingDetailRoute: (String) -> ((String) -> Route) = FinishBookingDetailRouteFactory

    private object BookingDetailRouteFactory : (String) -> ((String) -> Route) {
        override fun invoke(bookingId: String): (String) -> Route = BookingDetailRoute(bookingId)

        private class BookingDetailRoute(private val bookingId: String) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BOOKING_DETAIL_PATH)
                    .appendQueryParameter(
                        BOOKING_ID_PARAM,
                        URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name())
                    )
                    .build(),
                host = AppConfig.current().routeHost()
            )
        }
    }

    private object FinishBookingDetailRouteFactory : (String) -> ((String) -> Route) {
        override fun invoke(bookingId: String): (String) -> Route = FinishBookingDetailRoute(bookingId)

        private class FinishBookingDetailRoute(private val bookingId: String) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BOOKING_DETAIL_PATH)
                    .appendQueryParameter(BOOKING_ID_PARAM, URLEncoder.encode(bookingId, StandardCharsets.UTF_8.name()))
                    .appendQueryParameter(IS_FINISH_BOOKING_PARAM, "true")
                    .build(),
                host = AppConfig.current().routeHost()
            )
        }
    }

    private const val BOOKING_DETAIL_PATH = "booking-detail"

    private const val BOOKING_ID_PARAM = "bookingId"

    private const val IS_FINISH_BOOKING_PARAM = "isFinishBooking"
}
