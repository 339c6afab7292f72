/*
 * Picks the onboarding steps for a vehicle and records skipped onboardings. The selected user
 * service is read first. Any of four partner service ids chooses the provider whatever the vehicle
 * type. Otherwise the vehicle type does, and no provider means OnboardingError.Unknown. Skipping
 * marks that vehicle type's onboarding as done in the status store.
 */
package repository

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import data.OnboardingProvider
import data.OnboardingStatusStore
import model.VehicleType
import onboardingdata.OnboardingRepository
import onboardingmodel.OnboardingError
import onboardingmodel.OnboardingStep
import onboardingmodel.SkipOnboardingParams
import onboardingmodel.VehicleData
import serviceconfig.serviceIds
import userservice.SelectedUserServiceStreamUseCase

/**
 * The partner services' vehicles get the partner's onboarding; any other vehicle gets the one of
 * its type. The driver-licence, premium-car and connected-car onboardings are held for vehicles
 * that the vehicle data cannot yet tell apart from other cars.
 */
class OnboardingRepositoryImpl(
    private val bikeSharing: OnboardingProvider,
    private val moveCar: OnboardingProvider,
    private val motorcycle: OnboardingProvider,
    private val kickscooter: OnboardingProvider,
    private val partnerBicycle: OnboardingProvider,
    private val partnerBus: OnboardingProvider,
    private val partnerCar: OnboardingProvider,
    private val partnerMotorcycle: OnboardingProvider,
    private val driverLicense: OnboardingProvider,
    private val premiumCar: OnboardingProvider,
    private val connectedCar: OnboardingProvider,
    private val statusStore: OnboardingStatusStore,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase
) : OnboardingRepository {

    /**
     * A null provider or null steps from the provider both end as Left(Unknown); for example, with
     * no partner service selected, an UNKNOWN vehicle gives Left(Unknown).
     */
    override fun getOnboardingSteps(vehicleData: VehicleData): Either<OnboardingError, List<OnboardingStep>> =
        providerFor(vehicleData.vehicleType)?.getSteps()?.right() ?: OnboardingError.Unknown.left()

    /**
     * Always Right when the store returns; an exception from the store propagates instead of
     * becoming a Left.
     */
    override fun skipOnboarding(skipOnboardingParams: SkipOnboardingParams): Either<OnboardingError, Unit> =
        statusStore.setOnboardingDone(skipOnboardingParams.vehicleType).right()

    /**
     * The selected service is read once per call. A null service falls through to the vehicle
     * type, so IFC with a BICYCLE gives partnerCar, while no service with a BICYCLE gives
     * bikeSharing.
     */
    private fun providerFor(vehicleType: VehicleType): OnboardingProvider? =
        when (selectedUserServiceStreamUseCase().value?.id) {
            serviceIds.IFB -> partnerBus
            serviceIds.IFC -> partnerCar
            serviceIds.IFT -> partnerBicycle
            serviceIds.IFM -> partnerMotorcycle
            else -> when (vehicleType) {
                VehicleType.CAR -> moveCar
                VehicleType.MOTORCYCLE -> motorcycle
                VehicleType.BICYCLE -> bikeSharing
                VehicleType.KICKSCOOTER -> kickscooter
                VehicleType.UNKNOWN -> null
            }
        }
}
