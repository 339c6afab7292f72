package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Builds the development link for the given scheme, without trackIntent.
 */
val developmentRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("development")
    .build()

  DeepLink(
    uri = uri,
    description = AppConfig.texts().deepLinkDescription()
  )
}
