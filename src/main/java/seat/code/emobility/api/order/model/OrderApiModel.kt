package seat.code.emobility.api.order.model

import jsonapi.Relationship
import jsonapi.Resource
import jsonapi.ResourceType

/** An order of the user; an unpaid booking order names its booking. */
@ResourceType("orders")
class OrderApiModel(
    val status: String? = null,
    val description: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val booking: Relationship<Resource>? = null,
) : Resource()

/** Asks the backend to charge a pending order again. */
@ResourceType("order-retry-commands")
class RetryOrderCommandApiModel(val orderId: String) : Resource() {
    companion object {
        fun create(orderId: String): RetryOrderCommandApiModel = RetryOrderCommandApiModel(orderId)
    }
}
