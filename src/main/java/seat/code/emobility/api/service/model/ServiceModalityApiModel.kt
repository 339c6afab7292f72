/*
 * Service modality keyed by JSON name; UNKNOWN has no JSON name and is the model's default.
 */
package seat.code.emobility.api.service.model

import com.squareup.moshi.Json as ApiName

enum class ServiceModalityApiModel {
    @ApiName(name = "sharing")
    SHARING,

    @ApiName(name = "rideHailing")
    RIDE_HAILING,

    UNKNOWN
}
