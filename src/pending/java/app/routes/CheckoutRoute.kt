package app.routes

import app.onboarding2.SignInRequisite
import config.routeOrigin
import injection.appDI
import navigation.Route
import navigation.Uri
import org.kodein.di.instance

val checkoutRoute: (String) -> Route = { scheme ->
	val signInRequisite: SignInRequisite by appDI.instance()
	Route(
		route = Uri
			.Builder()
			.scheme(scheme)
			.authority("checkout")
			.build(),
		requisites = listOf(signInRequisite),
		origin = routeOrigin.value,
	)
}
