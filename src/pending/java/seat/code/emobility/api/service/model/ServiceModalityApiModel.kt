package seat.code.emobility.api.service.model

import json.ApiName

/**
 * UNKNOWN has no wire name; ServiceApiModel uses it as the modality default.
 */
enum class ServiceModalityApiModel {
    @ApiName(name = "sharing")
    SHARING,

    @ApiName(name = "rideHailing")
    RIDE_HAILING,

    UNKNOWN
}
