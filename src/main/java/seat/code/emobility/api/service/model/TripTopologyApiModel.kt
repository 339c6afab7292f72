/*
 * Trip topology keyed by JSON name; UNKNOWN has no JSON name and is the default.
 */
package seat.code.emobility.api.service.model

import com.squareup.moshi.Json as ApiName

enum class TripTopologyApiModel {
    @ApiName(name = "roundTrip")
    ROUND_TRIP,

    @ApiName(name = "oneWay")
    ONE_WAY,

    UNKNOWN
}
