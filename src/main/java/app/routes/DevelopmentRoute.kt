package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

/**
 * Builds the development link for the given scheme, without trackIntent.
 */
val developmentRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("development")
    .build()

  DeepLink(
    url = uri,
    description = AppConfig.texts().deepLinkDescription()
  )
}
