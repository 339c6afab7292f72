/*
 * Builds the route to the booking dates selector screen from a URI scheme alone, with no query
 * parameters and the host read from the app config on each call.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object BookingDatesSelectorRoutes {
    val bookingDatesSelectorRoute: (String) -> Route = BookingDatesSelectorRoute

    private object BookingDatesSelectorRoute : (String) -> Route {
        override fun invoke(scheme: String): Route = Route(
            RouteUri.Builder()
                .scheme(scheme)
                .path(BOOKING_DATES_SELECTOR_PATH)
                .build(),
            host = AppConfig.current().routeHost()
        )
    }

    private const val BOOKING_DATES_SELECTOR_PATH = "booking-dates-selector"
}
