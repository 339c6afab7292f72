/*
 * Builds the catalog route for one station, passing its id as catalogStationId, and tags it with
 * the current client language.
 */
package app.routes

import android.content.Intent
import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object CatalogRoutes {
    val factory: (stationId: String) -> (scheme: String) -> Route = { stationId ->
        { scheme ->
            val url = RouteUrl.Builder()
                .scheme(scheme)
                .path("catalog")
                .appendQueryParameter("catalogStationId", stationId)
                .build()
            // Passes Intent.FLAG_ACTIVITY_CLEAR_TASK, the standard Android flag for clearing the
            // existing task when the screen opens.
            Route(
                url = url,
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
                language = ClientSettings.instance.language,
            )
        }
    }
}
