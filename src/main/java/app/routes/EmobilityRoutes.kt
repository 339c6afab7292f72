/*
 * Builds the route to the emobility screen from a URI scheme, with no query parameters and the
 * host taken from the app config each time the route is built.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object EmobilityRoutes {
    val emobilityRoute: (String) -> Route = EmobilityRoute

    private object EmobilityRoute : (String) -> Route {
        override fun invoke(scheme: String): Route = Route(
            RouteUri.Builder()
                .scheme(scheme)
                .path(EMOBILITY_PATH)
                .build(),
            host = AppConfig.current().routeHost()
        )
    }

    private const val EMOBILITY_PATH = "emobility"
}
