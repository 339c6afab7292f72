/*
 * Builds the profile route for a URI scheme, setting neither requisites nor requireAuth.
 */
package app.routes

import config.routeOrigin
import navigation.Route
import android.net.Uri

val profileRoute: (String) -> Route = { scheme ->
	Route(
		url = Uri
			.Builder()
			.scheme(scheme)
			.authority("profile")
			.build(),
		origin = routeOrigin.value,
	)
}
