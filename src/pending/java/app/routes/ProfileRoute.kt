package app.routes

import config.routeOrigin
import navigation.Route
import navigation.Uri

val profileRoute: (String) -> Route = { scheme ->
	Route(
		route = Uri
			.Builder()
			.scheme(scheme)
			.authority("profile")
			.build(),
		origin = routeOrigin.value,
	)
}
