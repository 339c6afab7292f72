/*
 * Wraps an arbitrary navigation URL in a route unchanged and logs it. The scheme argument is
 * ignored and no language is passed.
 */
package app.routes

import logging.Logger
import navigation.Route
import android.net.Uri

object NavigationUrlRoutes {

    val factory: (navigationUrl: String) -> (scheme: String) -> Route = { navigationUrl ->
        {
            Logger.log("Navigating to: $navigationUrl")
            Route(url = Uri.parse(navigationUrl))
        }
    }
}
