/*
 * Two curried builders target the create-booking screen. The outer call takes booking data and
 * returns a function of the URI scheme, which resolves the sign-in requisite and builds the route.
 * The first encodes a trip between two stations with a passenger count, optional passes and an
 * optional start. The second encodes a vehicle type with a fixed start–end window.
 */
package app.routes

import app.onboarding2.SignInRequisite
import config.routeOrigin
import app.di3.getDi
import navigation.Route
import model.MainStateVehicleType
import android.net.Uri
import org.kodein.di.instance

val createBookingRoute: (String, String, Int, Long?, List<String>?) -> (String) -> Route =
	{ stationId, destinationStationId, passengers, reservationStart, passesIds ->
		{ scheme ->
			val signInRequisite: SignInRequisite by getDi().instance()
			Route(
				url = Uri
					.Builder()
					.scheme(scheme)
					.authority("create-booking")
					.appendQueryParameter("stationId", stationId)
					.appendQueryParameter("destinationStationId", destinationStationId)
					.appendQueryParameter("passengers", passengers.toString())
					.apply {
						// passesIds is added only for a non-null, non-empty list, so an empty list
						// leaves the parameter out entirely.
						passesIds?.let { bookingPassIds ->
							if (bookingPassIds.isNotEmpty()) {
								// joinToString uses its default ", " separator, so ["a", "b"] is
								// sent as "a, b".
								appendQueryParameter("passesIds", bookingPassIds.joinToString())
							}
						}
						reservationStart?.let { reservationStart ->
							appendQueryParameter("reservationStart", reservationStart.toString())
						}
					}
					.build(),
				requisites = listOf(signInRequisite),
				origin = routeOrigin.value,
			)
		}
	}

/** The booking of a vehicle type at a station over a window, as the station detail asks for it. */
val createBookingScreen: (String, MainStateVehicleType, Long, Long) -> (String) -> Route =
	{ stationId, stationType, reservationStart, reservationEnd ->
		{ scheme ->
			val signInRequisite: SignInRequisite by getDi().instance()
			Route(
				url = Uri
					.Builder()
					.scheme(scheme)
					.authority("create-booking")
					.appendQueryParameter("stationId", stationId)
					.appendQueryParameter("stationType", stationType.name)
					.appendQueryParameter("reservationStart", reservationStart.toString())
					.appendQueryParameter("reservationEnd", reservationEnd.toString())
					.build(),
				requisites = listOf(signInRequisite),
				origin = routeOrigin.value,
			)
		}
	}
