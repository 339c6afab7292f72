/*
 * Builds the bookings-history route from a URL scheme, with no query parameters or requisites,
 * tagged with the current client language.
 */
package app.routes

import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object BookingsHistoryRoutes {

    val route: (scheme: String) -> Route = { scheme ->
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("bookings-history")
            .build()
        Route(url = url, language = ClientSettings.instance.language)
    }
}
