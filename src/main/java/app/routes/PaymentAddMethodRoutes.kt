/*
 * Builds the payment-add-method route from a URL scheme alone, without the modal flag or
 * requisites, using the current client language.
 */
package app.routes

import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object PaymentAddMethodRoutes {

    val route: (scheme: String) -> Route = { scheme ->
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("payment-add-method")
            .build()
        Route(url = url, language = ClientSettings.instance.language)
    }
}
