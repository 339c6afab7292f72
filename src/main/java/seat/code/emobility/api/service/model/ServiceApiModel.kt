/*
 * Holds one service configuration as a JSON:API resource, with Moshi matching each field to the
 * JSON name in its annotation. Every property has a default: an omitted argument gives an UNKNOWN
 * enum, an empty string, false or an empty list, while bookingTrip and damageReportTypes default
 * to null. The reservation getters read through the nested BookingTrip and fall back to 0 or
 * UNKNOWN when it is null.
 */
package seat.code.emobility.api.service.model

import java.util.concurrent.TimeUnit
import jsonapi.Resource as BaseModel
import jsonapi.ResourceType as ModelType
import com.squareup.moshi.Json as ApiName

/**
 * Ties the class to this JSON:API resource type string.
 */
@ModelType(type = "mobile-app-service-configuration")
data class ServiceApiModel(
    @field:ApiName(name = "modality")
    val modality: ServiceModalityApiModel = ServiceModalityApiModel.UNKNOWN,

    @field:ApiName(name = "name")
    val name: String = "",

    @field:ApiName(name = "default")
    val default: Boolean = false,

    @field:ApiName(name = "bookingRequiresTripDetails")
    val bookingRequiresTripDetails: Boolean = false,

    @field:ApiName(name = "bookingTrip")
    val bookingTrip: BookingTrip? = null,

    @field:ApiName(name = "mobilityOptionSelectionTypes")
    val mobilityOptionSelectionTypes: List<MobilityOptionSelectionTypesApiModel> = emptyList(),

    @field:ApiName(name = "tripTopology")
    val tripTopologyApiModel: TripTopologyApiModel? = TripTopologyApiModel.UNKNOWN,

    @field:ApiName(name = "serviceType")
    val serviceTypeApiModel: ServiceTypeApiModel = ServiceTypeApiModel.UNKNOWN,

    @field:ApiName(name="damageReportEnabled")
    val damageReportEnabled: Boolean = false,

    @field:ApiName(name = "bookingRequiresPasses")
    val bookingRequiresPasses: Boolean = false,

    @field:ApiName(name = "damageReportTypes")
    val damageReportTypes: List<DamageReportTypesApiModel>?  = null,

    @field:ApiName(name = "timezone")
    val timezone: String = "",

    @field:ApiName(name = "bookingRequiresSubscription")
    val bookingRequiresSubscription: Boolean = false
) : BaseModel() {
    /**
     * Treats the trip's maximum duration as minutes and returns it unless converting it to
     * milliseconds overflows. When it overflows, the maximum advance reservation time is returned
     * instead. For example, 120 converts to 7,200,000 ms, which is below the limit, so 120 is
     * returned.
     */
    val maxReservationDuration: Long
        get() {
            // A missing bookingTrip gives 0, which converts to 0 ms and is returned as is.
            val tripDuration = bookingTrip?.maxReservationDuration ?: 0

            // toMillis saturates at Long.MAX_VALUE when the duration is effectively unlimited
            return if (TimeUnit.MINUTES.toMillis(tripDuration) >= Long.MAX_VALUE) {
                maxReservationTimeInAdvance
            } else {
                tripDuration
            }
        }

    /**
     * This getter and the next two only forward BookingTrip values, and give 0 or UNKNOWN when it
     * is null.
     */
    val maxReservationTimeInAdvance: Long
        get() = bookingTrip?.maxReservationTimeInAdvance ?: 0

    val minReservationTimeInAdvance: Long
        get() = bookingTrip?.minReservationTimeInAdvance ?: 0

    val timingType: ServiceTimingTypeApiModel
        get() = bookingTrip?.timingType ?: ServiceTimingTypeApiModel.UNKNOWN

    /**
     * Reservation limits read from the bookingTrip key, each defaulting to zero or UNKNOWN.
     */
    data class BookingTrip(
        @field:ApiName(name = "timingType")
        val timingType: ServiceTimingTypeApiModel = ServiceTimingTypeApiModel.UNKNOWN,

        @field:ApiName(name = "minReservationTimeInAdvance")
        val minReservationTimeInAdvance: Long = 0,

        @field:ApiName(name = "maxReservationTimeInAdvance")
        val maxReservationTimeInAdvance: Long = 0,

        @field:ApiName(name = "maxReservationDuration")
        val maxReservationDuration: Long = 0
    )
}
