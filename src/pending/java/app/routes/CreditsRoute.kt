package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Builds the credits link for the given scheme, leaving trackIntent unset.
 */
val creditsRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("credits")
    .build()

  DeepLink(
    uri = uri,
    description = AppConfig.texts().deepLinkDescription()
  )
}
