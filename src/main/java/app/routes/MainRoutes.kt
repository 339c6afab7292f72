/*
 * Builds the main screen route and attaches a requisite to it. The mandatory update requisite is
 * taken from the app DI container and passed in the requisites list, along with flags 32768 and
 * the configured host.
 */
package app.routes

import app.onboarding2.MandatoryUpdateRequisite
import app.config.AppConfig
import app.di3.getDi as appDi
import navigation.Route
import android.net.Uri as RouteUri
import org.kodein.di.instance

object MainRoutes {
    val mainRoute: (String) -> Route = MainRoute

    private object MainRoute : (String) -> Route {
        override fun invoke(scheme: String): Route {
            val mandatoryAppUpdateRequisite: MandatoryUpdateRequisite by appDi().instance()
            val uri = RouteUri.Builder()
                .scheme(scheme)
                .path(MAIN_PATH)
                .build()
            return Route(
                uri,
                host = AppConfig.current().routeHost(),
                requisites = listOf(mandatoryAppUpdateRequisite),
                flags = 32768
            )
        }
    }

    private const val MAIN_PATH = "main"
}
