/*
 * Enums and id holders kept in storage. All of them implement Serializable, so they can be written
 * with Java serialization, and every enum has an UNKNOWN value.
 */
package seat.code.emobility.storage.model

import java.io.Serializable

enum class TimingTypeStorage : Serializable { REALTIME, SCHEDULED, UNKNOWN }

enum class ServiceModalityStorage : Serializable { SHARING, RIDE_HAILING, UNKNOWN }

enum class MobilityOptionSelectionTypesStorage : Serializable { UNKNOWN }

enum class ServiceTypeStorage : Serializable { FREE_FLOATING, STATION_BASED, UNKNOWN }

enum class TripTopologyStorage : Serializable { ROUND_TRIP, ONE_WAY, UNKNOWN }

enum class DamageReportTypeStorage : Serializable { UNKNOWN }

enum class VoucherTypeStorage : Serializable { AMOUNT, PERCENT, UNKNOWN }

/**
 * The id is nullable, and equality compares ids only.
 */
data class ProjectStorage(val id: String?) : Serializable

data class TenantStorage(val id: String?) : Serializable
