/*
 * Curried builder for the sign-in link with an email query parameter: the email is bound first,
 * then the scheme, and Uri.Builder encodes the value.
 */
package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

val signInWithEmailRoute: (String) -> (String) -> DeepLink = { email ->
  { scheme ->
    val uri = DeepLinkUri
      .Builder()
      .scheme(scheme)
      .authority("sign-in")
      .appendQueryParameter("email", email)
      .build()

    DeepLink(
      url = uri,
      trackIntent = true,
      description = AppConfig.texts().deepLinkDescription()
    )
  }
}
