package app.routes

import app.onboarding2.SignInRequisite
import app.onboarding2.UserServiceEntryRequisite
import app.config.AppConfig
import navigation.Route as Link
import android.net.Uri
import app.di3.getDi
import org.kodein.di.instance

/**
 * Sign-in is listed before the booking requisite. Both are resolved from getDi() lazily, on first
 * use in each call.
 */
val finishBookingRequest: (appScheme: String) -> Link = { scheme ->
    val bookingEndRequisite: UserServiceEntryRequisite by getDi().instance()
    val signInRequisite: SignInRequisite by getDi().instance()
    Link(
        Uri.Builder().scheme(scheme).path("finish-booking").build(),
        packageName = AppConfig.current().packageName,
        requisites = listOf(signInRequisite, bookingEndRequisite)
    )
}
