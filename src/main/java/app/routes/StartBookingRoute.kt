/*
 * Builds the start-booking deep link for a scheme, with a requisite list whose contents depend on
 * the onboarding feature flag. Both requisites come from the DI container, and the flag is read
 * again on each invocation.
 */
package app.routes

import app.config.AppConfig
import navigation.Route as DeepLink
import android.net.Uri as DeepLinkUri
import app.di3.getDi
import app.onboarding2.ScheduledOnboardingRequisite
import app.onboarding2.UserServiceEntryRequisiteVariant
import org.kodein.di.instance

val startBookingRoute: (String) -> DeepLink = { scheme ->
  val bookingStartRequisite: UserServiceEntryRequisiteVariant by getDi().instance()

  val onboardingRequisite: ScheduledOnboardingRequisite by getDi().instance()

  val uri = DeepLinkUri
    .Builder()
    .scheme(scheme)
    .authority("start-booking")
    .build()

  // When onboarding is enabled its requisite is checked before the booking one
  val requisites = if (AppConfig.features().isOnboardingEnabled()) {
    listOf(
      onboardingRequisite,
      bookingStartRequisite
    )
  } else {
    // With onboarding disabled only the booking-start requisite is attached, so the onboarding
    // delegate is never read.
    listOf(
      bookingStartRequisite
    )
  }

  DeepLink(
    url = uri,
    requisites = requisites,
    description = AppConfig.texts().deepLinkDescription()
  )
}
