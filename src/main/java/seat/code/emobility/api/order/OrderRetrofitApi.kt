/*
 * Implements the order contract over a Retrofit service by running each call synchronously and
 * turning failures into ApiException. A network IOException becomes code "500". A JSON mapping
 * error is first passed to exceptionReporter, then becomes code "1001" carrying the parser
 * message.
 */
package seat.code.emobility.api.order

import exception.ApiException
import com.squareup.moshi.JsonDataException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.order.model.OrderApiModel
import seat.code.emobility.api.order.model.RetryOrderCommandApiModel
import seat.code.emobility.api.reportException
import java.io.IOException

class OrderRetrofitApi(private val service: OrderRetrofitService) : OrderApi {

    override fun getUnpaidOrders(): List<OrderApiModel> {
        try {
            // Always asks for the unpaid filter, and execute() blocks the calling thread until the
            // response arrives.
            return service.getOrders(unpaid = true).execute().body()!!
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

    override fun retryPendingOrder(orderId: String) {
        try {
            // The same orderId goes into both the URL path and the command body.
            val command = RetryOrderCommandApiModel.create(orderId)
            service.retryOrder(id = orderId, retryOder = command).execute()
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }
}
