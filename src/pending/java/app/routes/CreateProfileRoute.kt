package app.routes

import config.routeOrigin
import navigation.Route
import navigation.Uri

val createProfileRoute: (String) -> Route = { scheme ->
	Route(
		route = Uri
			.Builder()
			.scheme(scheme)
			.authority("create-profile")
			.build(),
		requireAuth = true,
		origin = routeOrigin.value,
	)
}
