/*
 * Builds the route to the subscriptions list screen from a URI scheme, with no query parameters
 * and the host read from the app config on each call.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object SubscriptionsRoutes {
    val subscriptionsRoute: (String) -> Route = SubscriptionsRoute

    private object SubscriptionsRoute : (String) -> Route {
        override fun invoke(scheme: String): Route = Route(
            RouteUri.Builder()
                .scheme(scheme)
                .path(SUBSCRIPTIONS_PATH)
                .build(),
            host = AppConfig.current().routeHost()
        )
    }

    private const val SUBSCRIPTIONS_PATH = "subscriptions"
}
