/*
 * Adapts the Retrofit service to MaintenancesApi by running each call synchronously and turning
 * failures into ApiException codes. Network IOExceptions become code 500. A Moshi
 * JsonDataException is first reported to exceptionReporter and then becomes code 1001 with its
 * message.
 */
package seat.code.emobility.api.bo.vehicle.maintenances

import exception.ApiException
import com.squareup.moshi.JsonDataException
import java.io.IOException
import seat.code.emobility.api.exceptionReporter
import seat.code.emobility.api.reportException
import seat.code.emobility.api.bo.vehicle.maintenances.model.MaintenanceApiModel

internal class MaintenancesRetrofitApi(private val maintenancesService: MaintenancesRetrofitService) :
    MaintenancesApi {

    override fun createMaintenance(vehicleId: String, maintenance: MaintenanceApiModel) {
        try {
            // execute() blocks the calling thread until the response arrives, and the returned
            // response is discarded.
            maintenancesService.createMaintenance(vehicleId, maintenance).execute()
        } catch (e: IOException) {
            // Network failure
            throw ApiException("500")
        } catch (e: JsonDataException) {
            // Malformed response data
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

    override fun getMaintenances(vehicleId: String): List<MaintenanceApiModel> {
        try {
            // Blocks until the response arrives. With the service's sort parameter, the list comes
            // back newest startsOn first.
            return maintenancesService.getMaintenances(vehicleId).execute().body()!!
        } catch (e: IOException) {
            throw ApiException("500")
        } catch (e: JsonDataException) {
            e.reportException(exceptionReporter)
            throw ApiException("1001", e.message ?: "")
        }
    }

}
