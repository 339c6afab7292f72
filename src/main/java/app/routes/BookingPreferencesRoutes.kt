/*
 * Builds the booking preferences route for one station. A curried factory takes the station id and
 * type, then a scheme, and yields a route that carries both as query parameters, requires sign-in
 * and uses the current client language.
 */
package app.routes

import app.onboarding2.SignInRequisite
import model.MainStateVehicleType
import app.settings.ClientSettings
import org.kodein.di.instance
import app.di3.getDi
import navigation.Route
import android.net.Uri as RouteUrl

object BookingPreferencesRoutes {
    val factory: (stationId: String, stationType: MainStateVehicleType) -> (scheme: String) -> Route = { stationId, stationType ->
        { scheme ->
            val di = getDi()
            // Kodein's `by` delegation resolves the requisite lazily, when the route below first
            // reads it.
            val signInRequisite by di.instance<SignInRequisite>()
            val url = RouteUrl.Builder()
                .scheme(scheme)
                .path("booking-preferences")
                .appendQueryParameter("stationId", stationId)
                .appendQueryParameter("stationType", stationType.name)
                .build()
            Route(url = url, requisites = listOf(signInRequisite), language = ClientSettings.instance.language)
        }
    }
}
