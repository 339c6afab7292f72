package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Builds the sign-in-chooser link for the given scheme, with trackIntent on.
 */
val signInChooserRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("sign-in-chooser")
    .build()

  DeepLink(
    uri = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}
