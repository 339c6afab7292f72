/*
 * Looks up vehicle info by options id or for the current vehicle. A failure is an
 * OnboardingErrorCode on the left.
 */
package onboardingdata

import arrow.core.Either
import onboardingmodel.OnboardingErrorCode
import onboardingmodel.VehicleInfo

interface VehicleRepository {
    fun getVehicleByOptionsId(vehicleOptionsId: String): Either<OnboardingErrorCode, VehicleInfo>

    fun getCurrentVehicle(): Either<OnboardingErrorCode, VehicleInfo>
}
