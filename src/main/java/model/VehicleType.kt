/*
 * Vehicle kinds with an UNKNOWN fallback, as VehicleInfo reports them.
 */
package model

enum class VehicleType { CAR, MOTORCYCLE, BICYCLE, KICKSCOOTER, UNKNOWN }
