/*
 * Blocks the booking flow on its first check when the selected user service has an end step, and
 * maps it to the booking requisites end route. Every later check passes.
 */
package app.onboarding2

import app.routes.BookingRequisitesRoutes
import navigation.Route
import requisites.Requisite
import userservice.SelectedUserServiceStreamUseCase

class UserServiceEntryRequisite(
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) : Requisite {
    private enum class EntryState { IDLE, ENTERING, INSIDE }

    /**
     * Advanced on every check, even when the service is inactive: call 1 leaves ENTERING, call 2
     * and later leave INSIDE.
     */
    private var state = EntryState.IDLE

    private fun advanceState() {
        state = when (state) {
            EntryState.IDLE -> EntryState.ENTERING
            EntryState.ENTERING, EntryState.INSIDE -> EntryState.INSIDE
        }
    }

    /**
     * A null selected value counts as active, so with no selection the first check returns false.
     */
    private fun isUserServiceActive(): Boolean {
        return selectedUserServiceStreamUseCase.invoke()
            .value
            ?.hasEndStep()
            ?: true
    }

    // Accomplished from the second check on, or right away when the user service does not need it.
    override suspend fun isAccomplished(): Boolean {
        advanceState()

        return !isUserServiceActive() || state == EntryState.INSIDE
    }
    override fun getStatusMapping(): (String) -> Route {
        return BookingRequisitesRoutes.endRoute
    }
}
