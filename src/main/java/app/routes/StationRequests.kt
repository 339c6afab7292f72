/*
 * Builds curried routes into this app's station agenda paths. The agenda values are bound first,
 * and the returned function takes the scheme. Each resulting route carries
 * FLAG_ACTIVITY_CLEAR_TASK.
 */
package app.routes

import android.content.Intent
import app.config.AppConfig
import navigation.Route as Link
import android.net.Uri

/**
 * appendQueryParameter encodes stationId, so an id with spaces or ampersands stays a single
 * parameter.
 */
val stationAgendaRequest: (stationId: String) -> (appScheme: String) -> Link = { stationId ->
    { scheme ->
        Link(
            Uri.Builder().scheme(scheme).path("station-agenda").appendQueryParameter("stationId", stationId).build(),
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
            packageName = AppConfig.current().packageName
        )
    }
}

/**
 * Both bounds are written as plain decimal Long strings. For example, 1000 and 2000 give
 * stationAgendaMinDate=1000&stationAgendaMaxDate=2000.
 */
val timeStationAgendaRequest: (stationAgendaMinDate: Long, stationAgendaMaxDate: Long) -> (appScheme: String) -> Link =
    { stationAgendaMinDate, stationAgendaMaxDate ->
        { scheme ->
            Link(
                Uri.Builder()
                    .scheme(scheme)
                    .path("time-station-agenda")
                    .appendQueryParameter("stationAgendaMinDate", stationAgendaMinDate.toString())
                    .appendQueryParameter("stationAgendaMaxDate", stationAgendaMaxDate.toString())
                    .build(),
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK,
                packageName = AppConfig.current().packageName
            )
        }
    }
