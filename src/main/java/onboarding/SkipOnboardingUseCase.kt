/*
 * Forwards the skip parameters to the onboarding repository and returns whatever that call
 * returns.
 */
package onboarding

import onboardingdata.OnboardingRepository
import onboardingmodel.SkipOnboardingParams

class SkipOnboardingUseCase(
    private val onboardingRepository: OnboardingRepository
) {

    fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams) =
        onboardingRepository.skipOnboarding(skipOnboardingParams)
}
