package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

/**
 * Builds the sign-up link for the given scheme, with trackIntent on.
 */
val signUpRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("sign-up")
    .build()

  DeepLink(
    url = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}
