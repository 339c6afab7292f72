package app.routes

import navigation.Route
import android.net.Uri

// The scheme passed to the inner function is ignored: the route always dials the given number.
val phoneCallRoute: (String) -> (String) -> Route = { phone ->
	{
		Route(
			url = Uri.parse("tel:${phone}"),
		)
	}
}
