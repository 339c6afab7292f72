/*
 * Builds the plain sign-in deep link with trackIntent; signInWithEmailRoute uses the same
 * authority and differs only by an email query parameter.
 */
package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

val signInRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("sign-in")
    .build()

  DeepLink(
    url = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}
