/*
 * Builds a create-booking route for a chosen vehicle group at a station over a start–end window,
 * with a deposit flag and optional destination, reason and partner values. The outer call takes
 * the booking data and returns a function of the URI scheme. That function resolves the onboarding
 * and sign-in requisites from the DI container and chooses which of them to attach.
 */
package app.routes

import app.onboarding2.OnboardingRequisiteWithoutVehicleInfo
import app.onboarding2.SignInRequisite
import config.routeOrigin
import config.signInBeforeBooking
import app.di3.getDi
import navigation.Route
import android.net.Uri
import org.kodein.di.instance
import model.MainStateVehicleType

val vehicleBookingRoute: (
	String,
	String,
	MainStateVehicleType,
	Long,
	Long,
	Boolean,
	String?,
	String?,
	String?,
) -> (String) -> Route =
	{ stationId, vehicleGroupId, stationType, reservationStart, reservationEnd, hasDeposit, destination, reason, visitedPartner ->
		{ scheme ->
			val onboardingRequisite: OnboardingRequisiteWithoutVehicleInfo by getDi().instance()
			val signInRequisite: SignInRequisite by getDi().instance()
			Route(
				url = Uri
					.Builder()
					.scheme(scheme)
					.authority("create-booking")
					.appendQueryParameter("stationId", stationId)
					.appendQueryParameter("vehicleGroupId", vehicleGroupId)
					.appendQueryParameter("stationType", stationType.name)
					.appendQueryParameter("reservationStart", reservationStart.toString())
					.appendQueryParameter("reservationEnd", reservationEnd.toString())
					.appendQueryParameter("hasDeposit", hasDeposit.toString())
					.apply {
						// Unlike the required values, each of these three parameters is left out
						// entirely when null instead of being sent empty.
						destination?.let { appendQueryParameter("destination", it) }
						reason?.let { appendQueryParameter("reason", it) }
						visitedPartner?.let { appendQueryParameter("visitedPartner", it) }
					}
					.build(),
				// Sign-in is only demanded ahead of onboarding when the config flag is set.
				requisites = if (signInBeforeBooking.value)
					listOf(signInRequisite, onboardingRequisite)
				else
					listOf(onboardingRequisite),
				origin = routeOrigin.value,
			)
		}
	}
