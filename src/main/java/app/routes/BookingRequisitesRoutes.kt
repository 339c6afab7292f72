/*
 * Supplies the booking-start-requisites and booking-end-requisites routes. Each is built from a
 * scheme alone, with no query parameters and no sign-in requisite, and is tagged with the current
 * client language.
 */
package app.routes

import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object BookingRequisitesRoutes {
    val startRoute: (scheme: String) -> Route = { scheme ->
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("booking-start-requisites")
            .build()
        Route(url = url, language = ClientSettings.instance.language)
    }

    val endRoute: (scheme: String) -> Route = { scheme ->
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("booking-end-requisites")
            .build()
        Route(url = url, language = ClientSettings.instance.language)
    }
}
