package lanletix.domain.model

import java.util.Date

/** The signed-in user's profile. */
data class Profile(val hasProfileIssue: Boolean)

/** What the project asks of its customers. */
class CustomerRequirementsConfiguration

/** A period in which the service runs, both ends included. */
data class ServiceHoursPeriod(val from: Date, val to: Date) {
    fun contains(date: Date): Boolean = !date.before(from) && !date.after(to)
}

sealed class SubscriptionsError {
    object Unavailable : SubscriptionsError()
}
