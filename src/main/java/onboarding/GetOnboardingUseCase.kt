/*
 * Loads onboarding steps for the vehicle that GetVehicleUseCase resolves, packing its vehicle type
 * and id into VehicleData for the repository.
 */
package onboarding

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import onboardingdata.OnboardingRepository
import onboardingmodel.OnboardingError
import onboardingmodel.OnboardingStep
import onboardingmodel.VehicleData

class GetOnboardingUseCase(
    private val getVehicleUseCase: GetVehicleUseCase,
    private val onboardingRepository: OnboardingRepository
) {

    /**
     * Any vehicle error, whatever its code, becomes OnboardingError.Unknown, and the repository is
     * then never asked.
     */
    fun getOnboarding(): Either<OnboardingError, List<OnboardingStep>> = getVehicleUseCase.getVehicle().fold(
        { OnboardingError.Unknown.left() },
        { VehicleData(it.vehicleType, it.vehicleId).right() }
    ).flatMap { vehicleData ->
        onboardingRepository.getOnboardingSteps(vehicleData)
    }
}
