/*
 * Builds the route to the mandatory app update screen with flags 32768 and the configured host,
 * but with no requisites list. The object is internal rather than private, so code in the same
 * module can call it directly as well as through the public property.
 */
package app.routes

import app.onboarding2.MandatoryUpdateRequisite
import app.config.AppConfig
import app.di3.getDi as appDi
import navigation.Route
import android.net.Uri as RouteUri
import org.kodein.di.instance

object MandatoryAppUpdateRoutes {
    val mandatoryAppUpdateRoute: (String) -> Route = MandatoryAppUpdateRoute

    internal object MandatoryAppUpdateRoute : (String) -> Route {
        override fun invoke(scheme: String): Route {
            // The delegate is set up but never read, so the requisite is not resolved here.
            val mandatoryAppUpdateRequisite: MandatoryUpdateRequisite by appDi().instance()
            val uri = RouteUri.Builder()
                .scheme(scheme)
                .path(MANDATORY_APP_UPDATE_PATH)
                .build()
            return Route(uri, flags = 32768, host = AppConfig.current().routeHost())
        }
    }

    private const val MANDATORY_APP_UPDATE_PATH = "mandatory-app-update"
}
