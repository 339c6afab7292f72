/*
 * Builds the pending-payment-orders route for a URI scheme, flagged with requireAuth instead of a
 * requisite.
 */
package app.routes

import config.routeOrigin
import navigation.Route
import android.net.Uri

val pendingPaymentOrdersRoute: (String) -> Route = { scheme ->
	Route(
		url = Uri
			.Builder()
			.scheme(scheme)
			.authority("pending-payment-orders")
			.build(),
		requireAuth = true,
		origin = routeOrigin.value,
	)
}
