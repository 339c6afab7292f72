/*
 * Service type keyed by JSON name; UNKNOWN has no JSON name and is the model's default.
 */
package seat.code.emobility.api.service.model

import com.squareup.moshi.Json as ApiName

enum class ServiceTypeApiModel {
    @ApiName(name = "freeFloating")
    FREE_FLOATING,

    @ApiName(name = "stationBased")
    STATION_BASED,

    UNKNOWN
}
