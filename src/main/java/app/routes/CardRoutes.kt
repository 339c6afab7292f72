/*
 * Builds the card screen route. A curried factory takes an optional card id, then a scheme, and
 * yields a route gated by sign-in that uses the current client language.
 */
package app.routes

import app.onboarding2.SignInRequisite
import app.settings.ClientSettings
import org.kodein.di.instance
import app.di3.getDi
import navigation.Route
import android.net.Uri as RouteUrl

object CardRoutes {

    val factory: (cardId: String?) -> (scheme: String) -> Route = { cardId ->
        { scheme ->
            val di = getDi()
            val signInRequisite by di.instance<SignInRequisite>()
            // A null card id becomes an empty cardNumber value, so the parameter is always present
            // in the URL.
            val url = RouteUrl.Builder()
                .scheme(scheme)
                .path("card")
                .appendQueryParameter("cardNumber", cardId ?: "")
                .build()
            Route(url = url, requisites = listOf(signInRequisite), language = ClientSettings.instance.language)
        }
    }
}
