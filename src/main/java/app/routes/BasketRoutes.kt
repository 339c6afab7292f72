/*
 * Builds navigation routes to the basket screen, each keyed by one kind of id: a pass, a pack or a
 * subscription. Each public property is a curried factory: the first call captures the id, and the
 * function it returns takes a URI scheme and builds the Route. All three routes share the "basket"
 * path and differ only in the query parameter name, so the receiving screen tells them apart by
 * which parameter is present. The host comes from the app config when the scheme is applied, not
 * when the id is captured.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object BasketRoutes {
    /**
     * Called as passRoute("p1")("myscheme"), this gives a basket URI whose query is
     * basketPassId=p1.
     */
    val passRoute: (String) -> ((String) -> Route) = BasketPassRouteFactory
    val packRoute: (String) -> ((String) -> Route) = BasketPackRouteFactory
    val subscriptionRoute: (String) -> ((String) -> Route) = BasketSubscriptionRouteFactory

    private object BasketPassRouteFactory : (String) -> ((String) -> Route) {
        override fun invoke(passId: String): (String) -> Route = BasketPassRoute(passId)

        private class BasketPassRoute(private val passId: String) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BASKET_PATH)
                    .appendQueryParameter(BASKET_PASS_ID_PARAM, passId)
                    .build(),
                host = AppConfig.current().routeHost()
            )
        }
    }

    private object BasketPackRouteFactory : (String) -> ((String) -> Route) {
        override fun invoke(packId: String): (String) -> Route = BasketPackRoute(packId)

        private class BasketPackRoute(private val packId: String) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BASKET_PATH)
                    .appendQueryParameter(BASKET_PACK_ID_PARAM, packId)
                    .build(),
                host = AppConfig.current().routeHost()
            )
        }
    }

    private object BasketSubscriptionRouteFactory : (String) -> ((String) -> Route) {
        override fun invoke(subscriptionId: String): (String) -> Route = BasketSubscriptionRoute(subscriptionId)

        private class BasketSubscriptionRoute(private val subscriptionId: String) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BASKET_PATH)
                    .appendQueryParameter(BASKET_SUBSCRIPTION_ID_PARAM, subscriptionId)
                    .build(),
                host = AppConfig.current().routeHost()
            )
        }
    }

    private const val BASKET_PATH = "basket"

    /**
     * These are public so the basket screen can read the id back, and the three names must stay
     * distinct because all three routes share one path.
     */
    const val BASKET_PASS_ID_PARAM = "basketPassId"
    const val BASKET_PACK_ID_PARAM = "basketPackId"
    const val BASKET_SUBSCRIPTION_ID_PARAM = "basketSubscriptionId"
}
