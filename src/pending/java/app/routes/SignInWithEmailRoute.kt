package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * The email is bound first and the scheme later; the host matches signInRoute.
 */
val signInWithEmailRoute: (String) -> (String) -> DeepLink = { email ->
  { scheme ->
    val uri = DeepLinkUri
      .Builder()
      .scheme(scheme)
      .host("sign-in")
      .appendQueryParameter("email", email)
      .build()

    DeepLink(
      uri = uri,
      trackIntent = true,
      description = AppConfig.texts().deepLinkDescription()
    )
  }
}
