package presentation

import androidx.lifecycle.ViewModel
import onboarding.GetOnboardingUseCase

/** Holds the onboarding lookup for a screen that shows it; no screen in the files does yet. */
class OnboardingInfoViewModel(private val getOnboardingUseCase: GetOnboardingUseCase) : ViewModel()
