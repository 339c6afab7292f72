package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri
import app.di.AppDi
import app.onboarding2.SignInRequisite
import org.kodein.di.DI
import org.kodein.di.instance

/**
 * Sign-in is the only requisite, looked up again each time this route is built.
 */
val editProfileRoute: (String) -> DeepLink = { scheme ->
  val di: DI = AppDi.container()

  val signInRequisite: SignInRequisite by di.instance()

  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("edit-profile")
    .build()

  val requisites = listOf(
    signInRequisite
  )

  DeepLink(
    uri = uri,
    description = AppConfig.texts().deepLinkDescription(),
    requisites = requisites
  )
}
