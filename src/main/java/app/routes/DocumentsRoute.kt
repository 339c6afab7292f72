/*
 * Builds two document deep links from a scheme, both flagged with trackIntent: a plain documents
 * link and a parameterised single-document link.
 */
package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri

val documentsRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("documents")
    .build()

  DeepLink(
    url = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}

val singleDocumentRoute: (String, Boolean) -> (String) -> DeepLink = { documentType, isUpdate ->
  { scheme ->
    val uri = DeepLinkUri
      .Builder()
      .scheme(scheme)
      .authority("single-document")
      .appendQueryParameter("documentType", documentType)
      .appendQueryParameter("isUpdate", isUpdate.toString())
      .build()

    DeepLink(
      url = uri,
      trackIntent = true,
      description = AppConfig.texts().deepLinkDescription()
    )
  }
}
