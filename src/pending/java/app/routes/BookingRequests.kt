package app.routes

import app.onboarding2.SignInRequisite
import app.onboarding2.UserServiceEntryRequisite
import config.appConfig
import deeplinks.Link
import deeplinks.Uri
import injection.moduleDI
import org.kodein.di.instance

/**
 * Sign-in is listed before the booking requisite. Both are resolved from moduleDI lazily, on first
 * use in each call.
 */
val finishBookingRequest: (appScheme: String) -> Link = { scheme ->
    val bookingEndRequisite: UserServiceEntryRequisite by moduleDI.instance()
    val signInRequisite: SignInRequisite by moduleDI.instance()
    Link(
        Uri.Builder().scheme(scheme).path("finish-booking").build(),
        packageName = appConfig.packageName,
        requisites = listOf(signInRequisite, bookingEndRequisite)
    )
}
