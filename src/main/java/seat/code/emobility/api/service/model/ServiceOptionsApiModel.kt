/*
 * Two API enums whose only value is UNKNOWN.
 */
package seat.code.emobility.api.service.model

enum class MobilityOptionSelectionTypesApiModel { UNKNOWN }

enum class DamageReportTypesApiModel { UNKNOWN }
