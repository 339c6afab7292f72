package config

import app.config.AppConfig

/** Where the app's routes come from: the app itself. */
val routeOrigin: Lazy<String> = lazy { AppConfig.current().packageName }

/** A booking asks for sign-in before its onboarding. */
val signInBeforeBooking: Lazy<Boolean> = lazyOf(true)
