/*
 * Holds onboarding value types: error markers, a step's text, the skip request keyed by vehicle
 * type, and a vehicle's identity with and without its model.
 */
package onboardingmodel

import model.VehicleType

sealed class OnboardingError {
    object Unknown : OnboardingError()
}

sealed class OnboardingErrorCode {
    object Unsupported : OnboardingErrorCode()
    /**
     * Carries the serviceId that the error refers to.
     */
    data class UnknownService(val serviceId: String) : OnboardingErrorCode()
}

/** One screen of a vehicle's onboarding. */
data class OnboardingStep(val text: String)

/** Which onboarding the user skipped. */
data class SkipOnboardingParams(val vehicleType: VehicleType)

data class VehicleData(val vehicleType: VehicleType, val vehicleId: String)

data class VehicleInfo(val vehicleId: String, val vehicleType: VehicleType, val vehicleModel: String)
