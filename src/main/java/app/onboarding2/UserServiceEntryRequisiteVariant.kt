/*
 * Blocks the booking flow on its first check when the selected user service has a start step, and
 * maps it to the booking requisites start route. Every later check passes.
 */
package app.onboarding2

import app.routes.BookingRequisitesRoutes
import navigation.Route
import requisites.Requisite
import userservice.SelectedUserServiceStreamUseCase

class UserServiceEntryRequisiteVariant(
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) : Requisite {
    private enum class EntryState { IDLE, ENTERING, INSIDE }

    /**
     * Moved forward before the result is computed: ENTERING after call 1, INSIDE from call 2 on,
     * and it never goes back.
     */
    private var state = EntryState.IDLE

    private fun advanceState() {
        state = when (state) {
            EntryState.IDLE -> EntryState.ENTERING
            EntryState.ENTERING, EntryState.INSIDE -> EntryState.INSIDE
        }
    }

    /**
     * With no selected value this yields true, which makes the first check fail.
     */
    private fun isUserServiceActive(): Boolean {
        return selectedUserServiceStreamUseCase.invoke()
            .value
            ?.hasStartStep()
            ?: true
    }

    // Accomplished from the second check on, or right away when the user service does not need it.
    override suspend fun isAccomplished(): Boolean {
        advanceState()

        return !isUserServiceActive() || state == EntryState.INSIDE
    }
    override fun getStatusMapping(): (String) -> Route {
        return BookingRequisitesRoutes.startRoute
    }
}
