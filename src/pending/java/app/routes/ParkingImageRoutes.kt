package app.routes

import app.vehicles.VehicleType
import app.settings.ClientSettings
import app.navigation.Route
import app.navigation.RouteUrl

object ParkingImageRoutes {

    /**
     * Uses VehicleType, unlike BookingPreferencesRoutes. Its name goes into the URL, so renaming
     * an entry changes the value.
     */
    val factory: (bookingId: String, vehicleType: VehicleType) -> (scheme: String) -> Route =
        { bookingId, vehicleType ->
            { scheme ->
                val url = RouteUrl.Builder()
                    .scheme(scheme)
                    .path("parking-image")
                    .param("bookingId", bookingId)
                    .param("vehicleType", vehicleType.name)
                    .build()
                Route(url = url, language = ClientSettings.instance.language)
            }
        }
}
