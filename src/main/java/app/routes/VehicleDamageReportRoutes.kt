/*
 * Builds the route to the vehicle damage report screen for a vehicle, optionally tied to a
 * booking. The factory takes the vehicle id and a nullable booking id and returns a function of
 * the URI scheme, and the route sets clearHistoryOnStart to true.
 */
package app.routes

import app.config.AppConfig
import navigation.Route
import android.net.Uri as RouteUri

object VehicleDamageReportRoutes {
    val vehicleDamageReportRouteFactory: (String, String?) -> (String) -> Route = VehicleDamageReportRouteFactory

    private object VehicleDamageReportRouteFactory : (String, String?) -> (String) -> Route {
        override fun invoke(vehicleId: String, bookingId: String?): (String) -> Route = VehicleDamageReportRoute(vehicleId, bookingId)

        private class VehicleDamageReportRoute(private val vehicleId: String, private val bookingId: String?) : (String) -> Route {
            override fun invoke(scheme: String): Route = Route(
                RouteUri.Builder()
                    .scheme(scheme)
                    .path(VEHICLE_DAMAGE_REPORT_PATH)
                    .appendQueryParameter(VEHICLE_ID_PARAM, vehicleId)
                    .appendQueryParameter(BOOKING_ID_PARAM, bookingId ?: "")
                    .build(),
                clearHistoryOnStart = true,
                host = AppConfig.current().routeHost()
            )
        }
    }

    private const val VEHICLE_DAMAGE_REPORT_PATH = "vehicle-damage-report"

    private const val VEHICLE_ID_PARAM = "vehicleId"
    private const val BOOKING_ID_PARAM = "bookingId"
}
