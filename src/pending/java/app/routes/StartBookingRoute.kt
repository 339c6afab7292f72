package app.routes

import app.config.AppConfig
import app.deeplink.DeepLink
import app.deeplink.DeepLinkUri
import app.di.AppDi
import app.onboarding2.ScheduledOnboardingRequisite
import app.onboarding2.UserServiceEntryRequisiteVariant
import org.kodein.di.instance

/**
 * Both requisites are delegated lookups, so one left out of the list below is never fetched from
 * the container.
 */
val startBookingRoute: (String) -> DeepLink = { scheme ->
  val bookingStartRequisite: UserServiceEntryRequisiteVariant by AppDi.container().instance()

  val onboardingRequisite: ScheduledOnboardingRequisite by AppDi.container().instance()

  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .host("start-booking")
    .build()

  // When onboarding is enabled its requisite is checked before the booking one
  val requisites = if (AppConfig.features().isOnboardingEnabled()) {
    listOf(
      onboardingRequisite,
      bookingStartRequisite
    )
  } else {
    // With onboarding disabled, only the booking requisite applies.
    listOf(
      bookingStartRequisite
    )
  }

  DeepLink(
    uri = uri,
    requisites = requisites,
    description = AppConfig.texts().deepLinkDescription()
  )
}
