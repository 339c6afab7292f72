/*
 * Builds routes to the booking estimates screen from a vehicle group id and a model name. A full
 * variant also carries destination, reason and visited partner. Each factory takes its ids first
 * and returns a function that takes the URI scheme. Both variants use the same path and pass the
 * same flags value, 32768, to Route, so they differ only in how many query parameters they append.
 * The parameter name constants are public so the receiving screen can read them back.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object BookingEstimatesRoutes {
    val bookingEstimatesRouteFactory: (String, String) -> (String) -> Route = BookingEstimatesRouteFactory
    /**
     * The arguments are positional and all of type String, so swapping two of them still compiles.
     * The order is vehicle group id, model, destination, reason, visited partner.
     */
    val bookingEstimatesFullRouteFactory: (String, String, String, String, String) -> (String) -> Route =
        BookingEstimatesFullRouteFactory

    private object BookingEstimatesFullRouteFactory : (String, String, String, String, String) -> (String) -> Route {
        override fun invoke(
            vehicleGroupId: String,
            model: String,
            destination: String,
            reason: String,
            visitedPartner: String
        ): (String) -> Route = BookingEstimatesFullRoute(vehicleGroupId, model, destination, reason, visitedPartner)

        private class BookingEstimatesFullRoute(
            private val vehicleGroupId: String,
            private val modelName: String,
            private val destination: String,
            private val reason: String,
            private val visitedPartner: String,
        ) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BOOKING_ESTIMATES_PATH)
                    .appendQueryParameter(BOOKING_ESTIMATES_VEHICLE_GROUP_ID_PARAM, vehicleGroupId)
                    .appendQueryParameter(BOOKING_ESTIMATES_MODEL_NAME_PARAM, modelName)
                    .appendQueryParameter(DESTINATION_PARAM, destination)
                    .appendQueryParameter(REASON_PARAM, reason)
                    .appendQueryParameter(VISITED_PARTNER_PARAM, visitedPartner)
                    .build(),
                flags = 32768,
                host = AppConfig.current().routeHost()
            )
        }
    }

    private object BookingEstimatesRouteFactory : (String, String) -> (String) -> Route {
        override fun invoke(
            vehicleGroupId: String,
            model: String,
        ): (String) -> Route = BookingEstimatesRoute(vehicleGroupId, model)

        private class BookingEstimatesRoute(
            private val vehicleGroupId: String,
            private val modelName: String
        ) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(BOOKING_ESTIMATES_PATH)
                    .appendQueryParameter(BOOKING_ESTIMATES_VEHICLE_GROUP_ID_PARAM, vehicleGroupId)
                    .appendQueryParameter(BOOKING_ESTIMATES_MODEL_NAME_PARAM, modelName)
                    .build(),
                flags = 32768,
                host = AppConfig.current().routeHost()
            )
        }
    }

    private const val BOOKING_ESTIMATES_PATH = "booking-estimates"

    const val BOOKING_ESTIMATES_VEHICLE_GROUP_ID_PARAM = "bookingEstimatesVehicleGroupId"
    const val BOOKING_ESTIMATES_MODEL_NAME_PARAM = "bookingEstimatesModelName"
    const val DESTINATION_PARAM = "destination"
    const val REASON_PARAM = "reason"
    const val VISITED_PARTNER_PARAM = "visitedPartner"
}
