/*
 * Wraps OrderApi calls so that failures come back as Either left values instead of thrown
 * exceptions. Each failure is logged after the throwable is unwrapped.
 */
package order

import exception.ApiException

import ordermodels.OrderError
import pendingpayments.model.UnpaidOrder
import ordermodels.UnknownRetryError
import ordermodels.RetryError1010
import ordermodels.RetryError1016
import ordermodels.RetryError1017
import ordermodels.RetryError1022

import logging.Logger

import arrow.core.Either
import either.Throwables
import arrow.core.left
import arrow.core.right

import ordermapping.OrderMapper

import seat.code.emobility.api.order.OrderApi

class OrderApiRepository(private val api: OrderApi) : OrderRepository {
    /**
     * Items that OrderMapper maps to null are dropped, so the list can be shorter than the API
     * result.
     */
    override fun getUnpaidOrders(): Either<OrderError, List<UnpaidOrder>> = try {
        api.getUnpaidOrders().mapNotNull { OrderMapper.toUnpaidOrder(it) }.right()
    } catch (t: Throwable) {
        val error = Throwables.unwrap(t)
        Logger.error("Error getting unpaid orders. Error: $error")
        // Every failure, whatever its cause, is reduced to OrderError.Empty, so callers cannot
        // tell the causes apart.
        OrderError.Empty.left()
    }

    override fun retryPendingOrder(orderId: String): Either<Any, Unit> = try {
        api.retryPendingOrder(orderId).right()
    } catch (t: Throwable) {
        val error = Throwables.unwrap(t)
        Logger.error("Error retrying pending orders: $orderId. Error: $error")
        // The four known API error codes each map to their own error type carrying the orderId. A
        // non-ApiException or an unlisted code gives UnknownRetryError.
        when ((error as? ApiException)?.errorCode()) {
            "1010" -> RetryError1010(orderId)
            "1016" -> RetryError1016(orderId)
            "1017" -> RetryError1017(orderId)
            "1022" -> RetryError1022(orderId)
            else -> UnknownRetryError(orderId)
        }.left()
    }
}
