/*
 * Builds the phone-verification route from the email, password, optional phone number and a
 * send-code-on-launch flag, and marks the route requireAuth.
 */
package app.routes

import config.routeOrigin
import navigation.Route
import android.net.Uri
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Each value is URL-encoded in UTF-8 before it is appended, and a null phone number is still sent
 * as an empty phone parameter rather than left out.
 */
val phoneVerificationRoute: (String, String, String?, Boolean) -> (String) -> Route =
	{ email, password, phoneNumber, sendCodeOnLaunch ->
		{ scheme ->
			Route(
				url = Uri
					.Builder()
					.scheme(scheme)
					.authority("phone-verification")
					.appendQueryParameter("email", URLEncoder.encode(email, StandardCharsets.UTF_8.name()))
					.appendQueryParameter("pwd", URLEncoder.encode(password, StandardCharsets.UTF_8.name()))
					.appendQueryParameter("phone", URLEncoder.encode(phoneNumber ?: "", StandardCharsets.UTF_8.name()))
					.appendQueryParameter("sendCodeOnLaunch", sendCodeOnLaunch.toString())
					.build(),
				requireAuth = true,
				origin = routeOrigin.value,
			)
		}
	}
