package seat.code.emobility.api.service.model

import json.ApiName

/**
 * UNKNOWN has no wire name; ServiceApiModel uses it as the serviceType default.
 */
enum class ServiceTypeApiModel {
    @ApiName(name = "freeFloating")
    FREE_FLOATING,

    @ApiName(name = "stationBased")
    STATION_BASED,

    UNKNOWN
}
