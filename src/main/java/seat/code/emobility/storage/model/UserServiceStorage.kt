/*
 * Holds one user service's settings as a Serializable data class, so instances can pass through
 * Java serialization. Every field except id and name has a default, so callers can build it from
 * partial data.
 */
package seat.code.emobility.storage.model

import java.io.Serializable

/**
 * Unset enums default to UNKNOWN, limits to 0 and lists to empty. Serialization succeeds only if
 * the stored list elements are serializable too.
 */
data class UserServiceStorage(
    val id: String,
    val name: String,
    val isDefault: Boolean = false,
    val bookingRequiresTripDetails: Boolean = false,
    val timingType: TimingTypeStorage = TimingTypeStorage.UNKNOWN,
    val modality: ServiceModalityStorage = ServiceModalityStorage.UNKNOWN,
    val mobilityOptionSelectionTypes: List<MobilityOptionSelectionTypesStorage> = emptyList(),
    val serviceType: ServiceTypeStorage = ServiceTypeStorage.UNKNOWN,
    val tripTopology: TripTopologyStorage = TripTopologyStorage.UNKNOWN,
    val damageReportEnabled: Boolean = false,
    val minReservationTimeInAdvance: Long = 0,
    val maxReservationTimeInAdvance: Long = 0,
    val maxReservationDuration: Long = 0,
    val timezone: String = "",
    val damageReportTypes: List<DamageReportTypeStorage> = emptyList(),
    val bookingRequiresSubscription: Boolean = false
) : Serializable
