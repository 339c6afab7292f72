/*
 * Declares the order operations that return Either results instead of throwing.
 */
package order

import pendingpayments.model.UnpaidOrder
import ordermodels.OrderError

import arrow.core.Either

interface OrderRepository {
    fun getUnpaidOrders(): Either<OrderError, List<UnpaidOrder>>
    fun retryPendingOrder(orderId: String): Either<Any, Unit>
}
