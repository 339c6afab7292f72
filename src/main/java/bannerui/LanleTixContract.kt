/*
 * Declares the banner's actions and states as stateless objects, so each value is a singleton
 * compared by identity, and the state starts at Idle.
 */
package bannerui

/** What the map banner's screen asks of its view model. */
sealed class LanleTixAction {
    object Initialize : LanleTixAction()
    object CancelInitialization : LanleTixAction()
    /**
     * ScreenContent sends six of these actions from banner taps: the four numbered events,
     * NavigateToPendingDocuments and StartBookingPolling.
     */
    object FirstEvent : LanleTixAction()
    object SecondEvent : LanleTixAction()
    object ThirdEvent : LanleTixAction()
    object FourthEvent : LanleTixAction()
    object NavigateToPendingDocuments : LanleTixAction()
    object StartBookingPolling : LanleTixAction()
}

/** The one banner the map shows, by priority. */
sealed class LanleTixState {
    object Idle : LanleTixState()
    object DismissedAlertVisible : LanleTixState()
    object ProfileWarningStatusA : LanleTixState()
    object ProfileWarningStatusB : LanleTixState()
    object PaymentFailed : LanleTixState()
    object ManualProfile : LanleTixState()
    object ProfileExpired : LanleTixState()
    object BookingRequiresSubscription : LanleTixState()
    object OutsideServiceHours : LanleTixState()

    companion object {
        /**
         * Returns Idle, which ScreenContent renders as no banner.
         */
        fun initial(): LanleTixState = Idle
    }
}
