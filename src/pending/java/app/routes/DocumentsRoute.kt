package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri

/**
 * Lists all documents; singleDocumentRoute below opens a single one.
 */
val documentsRoute: (String) -> DeepLink = { scheme ->
  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("documents")
    .build()

  DeepLink(
    uri = uri,
    trackIntent = true,
    description = AppConfig.texts().deepLinkDescription()
  )
}

/**
 * Document type and update flag are bound first; the flag goes into the query as "true" or
 * "false".
 */
val singleDocumentRoute: (String, Boolean) -> (String) -> DeepLink = { documentType, isUpdate ->
  { scheme ->
    val uri = DeepLinkUri
      .Builder()
      .scheme(scheme)
      .host("single-document")
      .appendQueryParameter("documentType", documentType)
      .appendQueryParameter("isUpdate", isUpdate.toString())
      .build()

    DeepLink(
      uri = uri,
      trackIntent = true,
      description = AppConfig.texts().deepLinkDescription()
    )
  }
}
