package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Builds the edit-profile-invoicing link; unlike edit-profile, it sets no requisites.
 */
val editProfileInvoicingRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("edit-profile-invoicing")
    .build()

  DeepLink(
    uri = uri,
    description = AppConfig.texts().deepLinkDescription()
  )
}
