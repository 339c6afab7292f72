/*
 * Five sealed error types, each with exactly one object case, so a when over any of them needs
 * only that single branch.
 */
package model

sealed class CreditsError {
    object Unavailable : CreditsError()
}

sealed class ConfigError {
    object NoActiveCard : ConfigError()
}

sealed class MobilityError {
    object NotFound : MobilityError()
}

sealed class SubscriptionsError {
    object Unavailable : SubscriptionsError()
}

sealed class VouchersError {
    object Unavailable : VouchersError()
}
