/*
 * Describes what the pending-payments screen draws, as State, and the user actions it reports, as
 * ActionType.
 */
package presentation

import model.ErrorKind
import pendingpayments.model.UnpaidOrder

/** What the pending-payments screen draws; only [Failure] carries an error kind. */
sealed class State {
    open val errorKind: ErrorKind? get() = null

    data class Empty(val reauthRequired: Boolean, val loginError: Boolean) : State()

    /**
     * Carries the orders shown, the total text, which may be null, and whether paying is enabled.
     */
    data class Success(
        val reauthRequired: Boolean,
        val payButtonEnabled: Boolean,
        val pendingItemOrders: List<UnpaidOrder>,
        val totalAmount: String?,
    ) : State()

    data class Failure(override val errorKind: ErrorKind) : State()
}

sealed class ActionType {
    object RetryClick : ActionType()
    object OnBack : ActionType()
    object BannerActionClick : ActionType()
    object PayAllItemOrdersClick : ActionType()
    object CloseSessionClick : ActionType()
}
