/*
 * Builds the route to the subscription detail screen for one subscription. The public property is
 * curried: the subscription id is captured first, and the returned function takes the URI scheme
 * and builds the Route with the configured host.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object SubscriptionDetailRoutes {
    val subscriptionDetailRoute: (String) -> ((String) -> Route) = SubscriptionDetailRouteFactory

    private object SubscriptionDetailRouteFactory : (String) -> ((String) -> Route) {
        override fun invoke(subscriptionId: String): (String) -> Route = SubscriptionDetailRoute(subscriptionId)

        private class SubscriptionDetailRoute(private val subscriptionId: String) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(SUBSCRIPTION_DETAIL_PATH)
                    .appendQueryParameter(SUBSCRIPTION_ID_PARAM, subscriptionId)
                    .build(),
                host = AppConfig.current().routeHost()
            )
        }
    }

    private const val SUBSCRIPTION_DETAIL_PATH = "subscription-detail"

    /**
     * This is public so the detail screen can read the id back; the value is appended with only
     * the builder's own encoding.
     */
    const val SUBSCRIPTION_ID_PARAM = "subscriptionId"
}
