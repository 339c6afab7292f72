/*
 * Builds the QR-card route for a URI scheme, gated by the sign-in requisite and carrying the
 * optional card number as a query parameter.
 */
package app.routes

import app.onboarding2.SignInRequisite
import config.routeOrigin
import app.di3.getDi
import navigation.Route
import android.net.Uri
import org.kodein.di.instance

val qrCardRoute: (String?) -> (String) -> Route = { cardNumber ->
	{ scheme ->
		val signInRequisite: SignInRequisite by getDi().instance()
		Route(
			Uri
				.Builder()
				.scheme(scheme)
				.authority("qr-card")
				.apply {
					// A null card number still appends cardNumber, with an empty value.
					appendQueryParameter("cardNumber", cardNumber ?: "")
				}
				.build(),
			requisites = listOf(signInRequisite),
			origin = routeOrigin.value,
		)
	}
}
