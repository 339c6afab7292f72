/*
 * Builds sign-in-gated routes to the logbook path: a plain route and a curried factory that adds a
 * vehicle group id and model as query parameters. Every call resolves SignInRequisite from the DI
 * container and reads the client language at build time.
 */
package app.routes

import app.onboarding2.SignInRequisite
import app.settings.ClientSettings
import org.kodein.di.instance
import app.di3.getDi
import navigation.Route
import android.net.Uri as RouteUrl

object LogbookRoutes {

    val logbookRoute: (scheme: String) -> Route = { scheme ->
        val di = getDi()
        val signInRequisite by di.instance<SignInRequisite>()
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("logbook")
            .build()
        Route(url = url, requisites = listOf(signInRequisite), language = ClientSettings.instance.language)
    }

    /**
     * Both routes share the logbook path and differ only in query parameters. For example, group
     * g1 and model m1 give logbook?vehicleGroupId=g1&vehicleModel=m1.
     */
    val vehicleLogbookRouteFactory: (vehicleGroupId: String, vehicleModel: String) -> (scheme: String) -> Route =
        { vehicleGroupId, vehicleModel ->
            { scheme ->
                val di = getDi()
                // The requisite is resolved per route build, not once per factory.
                val signInRequisite by di.instance<SignInRequisite>()
                val url = RouteUrl.Builder()
                    .scheme(scheme)
                    .path("logbook")
                    .appendQueryParameter("vehicleGroupId", vehicleGroupId)
                    .appendQueryParameter("vehicleModel", vehicleModel)
                    .build()
                Route(url = url, requisites = listOf(signInRequisite), language = ClientSettings.instance.language)
            }
        }
}
