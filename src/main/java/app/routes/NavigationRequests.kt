/*
 * Builds a route that hands given coordinates and a travel mode to the Google Maps app.
 */
package app.routes

import navigation.Route as Link
import android.net.Uri

val navigationRequest: (latitude: Double, longitude: Double, mode: RouteKey) -> (appScheme: String) -> Link =
    { latitude, longitude, mode ->
        {
            // Coordinates are inserted with Double.toString, so 48.1 and 11.5 give q=48.1,11.5.
            val uri =
                Uri.parse("google.navigation:q=$latitude,$longitude&mode=${mode.value}")
            Link(uri, packageName = "com.google.android.apps.maps")
        }
    }
