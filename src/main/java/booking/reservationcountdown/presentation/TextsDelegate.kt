/*
 * Picks a string resource with a when over every vehicle type and resolves it through the given
 * Resources. Because the when is an expression, adding a vehicle type stops compiling until it
 * gets a string here.
 */
package booking.reservationcountdown.presentation

import android.content.res.Resources
import app.main.R
import model.MainStateVehicleType

/** The reservation panel's title for the reserved vehicle's type. */
class TextsDelegate(private val resources: Resources) {
    fun textFor(vehicleType: MainStateVehicleType): String = resources.getString(
        when (vehicleType) {
            MainStateVehicleType.CAR -> R.string.reservation_ready_car
            MainStateVehicleType.MOTORCYCLE -> R.string.reservation_ready_motorcycle
            MainStateVehicleType.BICYCLE -> R.string.reservation_ready_bicycle
            MainStateVehicleType.KICKSCOOTER -> R.string.reservation_ready_kickscooter
            // Unknown types get the generic vehicle text rather than failing.
            MainStateVehicleType.UNKNOWN -> R.string.reservation_ready_vehicle
        }
    )
}
