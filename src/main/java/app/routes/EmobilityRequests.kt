/*
 * Builds a route to this app's emobility path under the given scheme; the flags start a new task
 * and clear the old one.
 */
package app.routes

import android.content.Intent
import app.config.AppConfig
import navigation.Route as Link
import android.net.Uri

val emobilityRequest: (appScheme: String) -> Link = { scheme ->
    Link(
        Uri.Builder().scheme(scheme).path("emobility").build(),
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
        packageName = AppConfig.current().packageName
    )
}
