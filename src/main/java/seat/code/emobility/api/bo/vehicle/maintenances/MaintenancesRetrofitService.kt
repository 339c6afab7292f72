/*
 * Retrofit endpoint definitions for a vehicle's maintenances, where vehicleId fills the {id} path
 * segment.
 */
package seat.code.emobility.api.bo.vehicle.maintenances

import retrofit2.Call
import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MaintenancesRetrofitService {

    @POST("/api-bo/vehicles/{id}/maintenances")
    fun createMaintenance(@Path("id") vehicleId: String,
                          @Body maintenance: MaintenanceApiModel
    ): Call<Unit>

    /**
     * The leading minus in sort=-startsOn requests descending startsOn order, following the
     * JSON:API convention.
     */
    @GET("/api-bo/vehicles/{id}/maintenances?sort=-startsOn")
    fun getMaintenances(@Path("id") vehicleId: String): Call<List<MaintenanceApiModel>>

}
