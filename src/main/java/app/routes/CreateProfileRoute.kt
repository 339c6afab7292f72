/*
 * Builds the create-profile route for a URI scheme, flagged with requireAuth rather than a sign-in
 * requisite.
 */
package app.routes

import config.routeOrigin
import navigation.Route
import android.net.Uri

val createProfileRoute: (String) -> Route = { scheme ->
	Route(
		url = Uri
			.Builder()
			.scheme(scheme)
			.authority("create-profile")
			.build(),
		requireAuth = true,
		origin = routeOrigin.value,
	)
}
