/*
 * Retrofit declarations for the order endpoints; OrderRetrofitApi executes these calls and
 * translates their failures.
 */
package seat.code.emobility.api.order

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import seat.code.emobility.api.order.model.OrderApiModel
import seat.code.emobility.api.order.model.RetryOrderCommandApiModel

interface OrderRetrofitService {
    /**
     * Sends the query parameter filter[unpaid], which defaults to true.
     */
    @GET("/api/orders/me")
    fun getOrders(@Query("filter[unpaid]") unpaid: Boolean = true): Call<List<OrderApiModel>>

    /**
     * Declared as Call<Unit>, so no response body is read.
     */
    @POST("/api/orders/{id}/commands/retry")
    fun retryOrder(
        @Path(value = "id") id: String,
        @Body retryOder: RetryOrderCommandApiModel,
    ): Call<Unit>
}
