package app.routes

import config.routeOrigin
import navigation.Route
import navigation.Uri

val contactSupportRoute: (String) -> Route = { scheme ->
	Route(
		route = Uri
			.Builder()
			.scheme(scheme)
			.authority("contact-support")
			.build(),
		origin = routeOrigin.value,
	)
}
