/*
 * Vehicle kinds with an UNKNOWN fallback, kept separate from VehicleType.
 */
package model

enum class MainStateVehicleType { CAR, MOTORCYCLE, BICYCLE, KICKSCOOTER, UNKNOWN }
