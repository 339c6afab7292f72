/*
 * Builds the user-notifications route from a URL scheme alone, with no parameters or requisites,
 * tagged with the current client language.
 */
package app.routes

import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object UserNotificationsRoutes {
    val route: (scheme: String) -> Route = { scheme ->
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("user-notifications")
            .build()
        Route(url = url, language = ClientSettings.instance.language)
    }
}
