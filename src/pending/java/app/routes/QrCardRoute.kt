package app.routes

import app.onboarding2.SignInRequisite
import config.routeOrigin
import injection.appDI
import navigation.Route
import navigation.Uri
import org.kodein.di.instance

val qrCardRoute: (String?) -> (String) -> Route = { cardNumber ->
	{ scheme ->
		val signInRequisite: SignInRequisite by appDI.instance()
		Route(
			Uri
				.Builder()
				.scheme(scheme)
				.authority("qr-card")
				.apply {
					appendQueryParameter("cardNumber", cardNumber ?: "")
				}
				.build(),
			requisites = listOf(signInRequisite),
			origin = routeOrigin.value,
		)
	}
}
