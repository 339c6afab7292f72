package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Builds the sign-up link for the given scheme, with trackIntent on.
 */
val signUpRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("sign-up")
    .build()

  DeepLink(
    uri = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}
