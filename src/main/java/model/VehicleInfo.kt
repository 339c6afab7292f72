package model

/** What the onboarding rules read of a vehicle. */
interface VehicleInfo {
    val type: VehicleType
    val model: String
}
