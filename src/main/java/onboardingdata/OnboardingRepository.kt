/*
 * Source of a vehicle's onboarding steps and of skipping onboarding. Both calls return an arrow
 * Either with OnboardingError on the left when they fail.
 */
package onboardingdata

import arrow.core.Either
import onboardingmodel.OnboardingError
import onboardingmodel.OnboardingStep
import onboardingmodel.SkipOnboardingParams
import onboardingmodel.VehicleData

interface OnboardingRepository {
    fun getOnboardingSteps(vehicleData: VehicleData): Either<OnboardingError, List<OnboardingStep>>

    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Either<OnboardingError, Unit>
}
