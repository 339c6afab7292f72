/*
 * Builds the payment-add-method-registration route from a scheme. The route is flagged modal and
 * carries the current client language.
 */
package app.routes

import app.settings.ClientSettings
import navigation.Route
import android.net.Uri as RouteUrl

object PaymentAddMethodRegistrationRoutes {

    val route: (scheme: String) -> Route = { scheme ->
        val url = RouteUrl.Builder()
            .scheme(scheme)
            .path("payment-add-method-registration")
            .build()
        Route(url = url, isModal = true, language = ClientSettings.instance.language)
    }
}
