/*
 * Works out which vehicle onboarding applies to from the app's main state. getVehicle turns a
 * failed state read into Unsupported, then mapMainState picks a source. A Selected state supplies
 * its own vehicle type, while options and booking states ask the vehicle repository. Unavailable
 * and NoVehicle fall back to a fixed vehicle per selected service id. Service ids that aren't
 * listed are reported to exceptionReport and returned as UnknownService.
 */
package onboarding

import app.usecase.GetMainStateUseCase
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import app.state.MainState
import model.MainStateVehicleType
import model.VehicleType
import onboardingdata.VehicleRepository
import onboardingmodel.OnboardingErrorCode
import onboardingmodel.VehicleInfo
import reporting.ExceptionReport
import userservice.SelectedUserServiceStreamUseCase
import serviceconfig.serviceIds

class GetVehicleUseCase(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val vehicleRepository: VehicleRepository,
    private val selectedUserServiceStreamUseCase: SelectedUserServiceStreamUseCase,
    private val exceptionReport: ExceptionReport
) {

    fun getVehicle(): Either<OnboardingErrorCode, VehicleInfo> =
        getMainStateUseCase.getMainState()
            .mapLeft { OnboardingErrorCode.Unsupported }
            .flatMap { mapMainState(it) }

    /**
     * Branches are tried in order. Unavailable and NoVehicle are matched by equality rather than
     * type, and any other state yields Unsupported.
     */
    private fun mapMainState(mainState: MainState) = when {
        mainState is MainState.Selected -> mapVehicleType(mainState)
        mainState is MainState.VehicleOptions -> getVehicleByOptionsId(mainState.vehicleOptionsId)
        mainState is MainState.Reservation ||
        mainState is MainState.Trip ||
        mainState is MainState.Rental -> getRepositoryVehicle()
        mainState == MainState.Unavailable ||
        mainState == MainState.NoVehicle -> getVehicleFromServiceId()

        else -> OnboardingErrorCode.Unsupported.left()
    }

    /**
     * Only the type comes from the state, and the first and third VehicleInfo arguments stay empty
     * strings.
     */
    private fun mapVehicleType(mainState: MainState.Selected) =
        VehicleInfo(
            "",
            when (mainState.vehicleType) {
                MainStateVehicleType.CAR -> VehicleType.CAR
                MainStateVehicleType.MOTORCYCLE -> VehicleType.MOTORCYCLE
                MainStateVehicleType.BICYCLE -> VehicleType.BICYCLE
                MainStateVehicleType.KICKSCOOTER -> VehicleType.KICKSCOOTER
                MainStateVehicleType.UNKNOWN -> VehicleType.UNKNOWN
            },
            ""
        ).right()

    private fun getVehicleByOptionsId(vehicleOptionsId: String) =
        vehicleRepository.getVehicleByOptionsId(vehicleOptionsId)

    private fun getRepositoryVehicle() = vehicleRepository.getCurrentVehicle()

    /**
     * Example: a selected id equal to serviceIds.IFT gives a BICYCLE with an empty third argument.
     * A null id falls to else and becomes UnknownService with an empty string.
     */
    private fun getVehicleFromServiceId(): Either<OnboardingErrorCode, VehicleInfo> =
        with(getSelectedServiceId()) {
            when (this) {
                serviceIds.IFB -> VehicleInfo("", VehicleType.CAR, "vehicleModelBus").right()

                serviceIds.IFC -> VehicleInfo("", VehicleType.CAR, "vehicleModelCar").right()

                serviceIds.IFT -> VehicleInfo("", VehicleType.BICYCLE, "").right()

                serviceIds.IFM -> VehicleInfo("", VehicleType.MOTORCYCLE, "").right()

                else -> OnboardingErrorCode.UnknownService(this.orEmpty()).left()
            }.onLeft {
                exceptionReport.report(
                    IllegalArgumentException("There is not a defined onboarding for this service id ${it.serviceId}")
                )
            }
        }

    private fun getSelectedServiceId(): String? =
        selectedUserServiceStreamUseCase().value?.id

    companion object
}
