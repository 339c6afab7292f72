/*
 * Builds the contact-support route for a URI scheme; unlike checkout, it attaches no sign-in
 * requisite.
 */
package app.routes

import config.routeOrigin
import navigation.Route
import android.net.Uri

val contactSupportRoute: (String) -> Route = { scheme ->
	Route(
		url = Uri
			.Builder()
			.scheme(scheme)
			.authority("contact-support")
			.build(),
		origin = routeOrigin.value,
	)
}
