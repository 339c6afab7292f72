package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

/**
 * Builds the sign-in-chooser link for the given scheme, with trackIntent on.
 */
val signInChooserRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("sign-in-chooser")
    .build()

  DeepLink(
    url = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}
