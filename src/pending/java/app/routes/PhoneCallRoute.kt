package app.routes

import navigation.Route
import navigation.Uri

// The scheme passed to the inner function is ignored: the route always dials the given number.
val phoneCallRoute: (String) -> (String) -> Route = { phone ->
	{
		Route(
			route = Uri.parse("tel:${phone}"),
		)
	}
}
