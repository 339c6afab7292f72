/*
 * Booking timing keyed by JSON name; UNKNOWN has no JSON name and is BookingTrip's default.
 */
package seat.code.emobility.api.service.model

import com.squareup.moshi.Json as ApiName

enum class ServiceTimingTypeApiModel {
    @ApiName(name = "realtime")
    REALTIME,

    @ApiName(name = "scheduled")
    SCHEDULED,

    UNKNOWN
}
