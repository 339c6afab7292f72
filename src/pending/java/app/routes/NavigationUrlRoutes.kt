package app.routes

import app.logging.AppLog
import app.navigation.Route
import app.navigation.RouteUrl

object NavigationUrlRoutes {

    val factory: (navigationUrl: String) -> (scheme: String) -> Route = { navigationUrl ->
        {
            // Logged on every route build, not when the factory is applied.
            AppLog.Logger.log("Navigating to: $navigationUrl")
            Route(url = RouteUrl.fromUrl(navigationUrl))
        }
    }
}
