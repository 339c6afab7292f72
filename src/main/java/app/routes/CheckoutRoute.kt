/*
 * Builds the checkout route for a given URI scheme, gated by a sign-in requisite resolved from the
 * DI container on each call.
 */
package app.routes

import app.onboarding2.SignInRequisite
import config.routeOrigin
import app.di3.getDi
import navigation.Route
import android.net.Uri
import org.kodein.di.instance

val checkoutRoute: (String) -> Route = { scheme ->
	val signInRequisite: SignInRequisite by getDi().instance()
	Route(
		url = Uri
			.Builder()
			.scheme(scheme)
			.authority("checkout")
			.build(),
		requisites = listOf(signInRequisite),
		origin = routeOrigin.value,
	)
}
