/*
 * Builds the parking-image route. A curried factory takes a booking id and vehicle type, then a
 * scheme, and puts both into query parameters.
 */
package app.routes

import model.VehicleType
import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object ParkingImageRoutes {

    val factory: (bookingId: String, vehicleType: VehicleType) -> (scheme: String) -> Route =
        { bookingId, vehicleType ->
            { scheme ->
                val url = RouteUrl.Builder()
                    .scheme(scheme)
                    .path("parking-image")
                    .appendQueryParameter("bookingId", bookingId)
                    .appendQueryParameter("vehicleType", vehicleType.name)
                    .build()
                // No sign-in requisite is attached, unlike the card and logbook routes.
                Route(url = url, language = ClientSettings.instance.language)
            }
        }
}
