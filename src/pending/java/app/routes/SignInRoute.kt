package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Builds the bare sign-in link; signInWithEmailRoute uses the same host.
 */
val signInRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("sign-in")
    .build()

  DeepLink(
    uri = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}
