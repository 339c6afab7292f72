package app.routes

import app.onboarding2.SignInRequisite
import config.appConfig
import deeplinks.Link
import deeplinks.Uri
import injection.moduleDI
import org.kodein.di.instance

/**
 * Stop-list links need only sign-in. They pass no flags, so Link's defaults apply.
 */
val stationListRequest: (appScheme: String) -> Link = { scheme ->
    val uri = Uri.Builder().scheme(scheme).path("station-list").build()
    val signInRequisite: SignInRequisite by moduleDI.instance()
    Link(uri, requisites = listOf(signInRequisite), packageName = appConfig.packageName)
}

/**
 * Same as stationListRequest except for the path.
 */
val pickUpStopListRequest: (appScheme: String) -> Link = { scheme ->
    val uri = Uri.Builder().scheme(scheme).path("pick-up-stop-list").build()
    val signInRequisite: SignInRequisite by moduleDI.instance()
    Link(uri, requisites = listOf(signInRequisite), packageName = appConfig.packageName)
}

/**
 * Same as stationListRequest except for the path.
 */
val dropOffStopListRequest: (appScheme: String) -> Link = { scheme ->
    val uri = Uri.Builder().scheme(scheme).path("drop-off-stop-list").build()
    val signInRequisite: SignInRequisite by moduleDI.instance()
    Link(uri, requisites = listOf(signInRequisite), packageName = appConfig.packageName)
}
