package order

import ordermodels.UnpaidOrder
import ordermodels.OrderError

import either.Either

interface OrderRepository {
    fun getUnpaidOrders(): Either<OrderError, List<UnpaidOrder>>
    /**
     * The failure side is typed as Any, so callers must check its concrete type.
     */
    fun retryPendingOrder(orderId: String): Either<Any, Unit>
}
