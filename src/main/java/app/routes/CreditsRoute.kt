package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

/**
 * Builds the credits link for the given scheme, leaving trackIntent unset.
 */
val creditsRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("credits")
    .build()

  DeepLink(
    url = uri,
    description = AppConfig.texts().deepLinkDescription()
  )
}
