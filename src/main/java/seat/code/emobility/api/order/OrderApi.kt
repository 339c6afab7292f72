/*
 * Contract for listing unpaid orders and retrying a pending one.
 */
package seat.code.emobility.api.order

import seat.code.emobility.api.order.model.OrderApiModel

interface OrderApi {
    fun getUnpaidOrders(): List<OrderApiModel>

    fun retryPendingOrder(orderId: String)
}
