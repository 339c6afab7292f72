package userservice.domain.model

/**
 * A mobility service the user can book in. Its booking needs a step before the start when it asks
 * for trip details, and one after the end when it asks for a damage report.
 */
data class UserService(
    val id: String,
    val name: String,
    val gapMinutes: Long? = null,
    val durationMinutes: Long? = null,
    val serviceGapMinutes: Long? = null,
    val bookingRequiresTripDetails: Boolean = false,
    val damageReportEnabled: Boolean = false,
    val bookingRequiresSubscription: Boolean = false,
    /** Bookings are made for a time ahead rather than taken at once. */
    val scheduled: Boolean = false,
) {
    fun hasStartStep(): Boolean = bookingRequiresTripDetails

    fun hasEndStep(): Boolean = damageReportEnabled

    /** Whether booking in this service is open only to subscribers. */
    fun hasAccess(): Boolean = bookingRequiresSubscription
}
