/*
 * Builds routes to three stop-list paths of this app, each gated by a sign-in requisite; the three
 * lambdas differ only in path.
 */
package app.routes

import app.onboarding2.SignInRequisite
import app.config.AppConfig
import navigation.Route as Link
import android.net.Uri
import app.di3.getDi
import org.kodein.di.instance

/**
 * The sign-in requisite is a lazy delegate on getDi(), so it is resolved anew on each invocation,
 * when listOf reads it.
 */
val stationListRequest: (appScheme: String) -> Link = { scheme ->
    val uri = Uri.Builder().scheme(scheme).path("station-list").build()
    val signInRequisite: SignInRequisite by getDi().instance()
    Link(uri, requisites = listOf(signInRequisite), packageName = AppConfig.current().packageName)
}

/**
 * Same shape as the station list route, aimed at the pick-up path.
 */
val pickUpStopListRequest: (appScheme: String) -> Link = { scheme ->
    val uri = Uri.Builder().scheme(scheme).path("pick-up-stop-list").build()
    val signInRequisite: SignInRequisite by getDi().instance()
    Link(uri, requisites = listOf(signInRequisite), packageName = AppConfig.current().packageName)
}

/**
 * Like the two routes above, it sets no flags.
 */
val dropOffStopListRequest: (appScheme: String) -> Link = { scheme ->
    val uri = Uri.Builder().scheme(scheme).path("drop-off-stop-list").build()
    val signInRequisite: SignInRequisite by getDi().instance()
    Link(uri, requisites = listOf(signInRequisite), packageName = AppConfig.current().packageName)
}
