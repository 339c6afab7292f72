package app.routes

import config.routeOrigin
import navigation.Route
import navigation.Uri

val pendingPaymentOrdersRoute: (String) -> Route = { scheme ->
	Route(
		route = Uri
			.Builder()
			.scheme(scheme)
			.authority("pending-payment-orders")
			.build(),
		requireAuth = true,
		origin = routeOrigin.value,
	)
}
