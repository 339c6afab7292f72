/*
 * Builds the edit-profile-invoicing deep link for a scheme, with no requisites and no trackIntent
 * flag set, only a description.
 */
package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

val editProfileInvoicingRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("edit-profile-invoicing")
    .build()

  DeepLink(
    url = uri,
    description = AppConfig.texts().deepLinkDescription()
  )
}
