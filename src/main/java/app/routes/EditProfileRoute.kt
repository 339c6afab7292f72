/*
 * Builds the edit-profile deep link for a scheme and attaches a sign-in requisite taken from the
 * DI container as its only requisite.
 */
package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri
import app.di3.getDi
import app.onboarding2.SignInRequisite
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * The container is fetched on each invocation, and the delegated requisite is resolved when listOf
 * reads it.
 */
val editProfileRoute: (String) -> DeepLink = { scheme ->
  val di: DI = getDi()

  val signInRequisite: SignInRequisite by di.instance()

  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("edit-profile")
    .build()

  val requisites = listOf(
    signInRequisite
  )

  DeepLink(
    url = uri,
    description = AppConfig.texts().deepLinkDescription(),
    requisites = requisites
  )
}
