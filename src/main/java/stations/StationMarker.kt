/*
 * A station's marker data: free pool vehicles, total slots and an overbooking flag.
 */
package stations

data class StationMarker(val numAvailablePoolVehicles: Int, val totalSlots: Int, val isOverbooked: Boolean)
