/*
 * Builds two routes into trip onboarding that share every setting except the path: one for a
 * direct start and one for the from-requisite path. Both set clearHistoryOnStart to true and take
 * the host from the app config.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object TripOnboardingRoutes {
    val tripOnboardingRoute: (String) -> Route = TripOnboardingRoute
    val tripOnboardingFromRequisiteRoute: (String) -> Route = TripOnboardingFromRequisiteRoute

    private object TripOnboardingRoute : (String) -> Route {
        override fun invoke(scheme: String): Route = Route(
            RouteUri.Builder()
                .scheme(scheme)
                .path(TRIP_ONBOARDING_PATH)
                .build(),
            clearHistoryOnStart = true,
            host = AppConfig.current().routeHost()
        )
    }

    private object TripOnboardingFromRequisiteRoute : (String) -> Route {
        override fun invoke(scheme: String): Route = Route(
            RouteUri.Builder()
                .scheme(scheme)
                .path(TRIP_ONBOARDING_FROM_REQUISITE_PATH)
                .build(),
            clearHistoryOnStart = true,
            host = AppConfig.current().routeHost()
        )
    }

    private const val TRIP_ONBOARDING_PATH = "trip-onboarding"
    /**
     * The two paths must stay distinct, because the path is the only thing that separates the two
     * routes.
     */
    private const val TRIP_ONBOARDING_FROM_REQUISITE_PATH = "trip-onboarding-from-requisite"
}
