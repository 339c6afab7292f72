/*
 * Two failure cases, UpdateFailed and RetryFailed, for pending-payment orders.
 */
package errors

sealed class PendingPaymentsOrdersError {
    object UpdateFailed : PendingPaymentsOrdersError()

    object RetryFailed : PendingPaymentsOrdersError()
}
