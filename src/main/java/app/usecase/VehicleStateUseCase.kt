/*
 * Resolves a vehicle from the current main state. A failed state read passes its error through;
 * otherwise the kind of state decides between an options lookup by id, a vehicle built from the
 * selected type, the default options, or an unknown error.
 */
package app.usecase

import app.repository.VehicleOptionsRepository
import app.state.MainState
import model.MainStateVehicleType
import model.Vehicle
import model.VehicleType
import errors.VehicleError
import arrow.core.Either

class VehicleStateUseCase(
    private val getMainStateUseCase: GetMainStateUseCase,
    private val vehicleRepository: VehicleOptionsRepository
) {

    fun getVehicleState(): Either<VehicleError, Vehicle> =
        when (
            val mainState = getMainStateUseCase.getMainState()
        ) {
            is Either.Right -> mapMainState(mainState.value)
            is Either.Left -> Either.Left(mainState.value)
        }

    /**
     * Selected needs no repository call; Loading, Empty and Error all fall back to default
     * options; any other main state becomes VehicleError.Unknown.
     */
    private fun mapMainState(mainState: MainState): Either<VehicleError, Vehicle> = when (mainState) {

        is MainState.VehicleOptions -> getVehicleOptions(mainState.vehicleOptionsId)

        is MainState.Selected -> Either.Right(mapToVehicle(mainState))

        is MainState.Loading,
        is MainState.Empty,
        is MainState.Error -> getDefaultOptions()

        else -> Either.Left(VehicleError.Unknown)
    }

    private fun getVehicleOptions(vehicleOptionsId: String): Either<VehicleError, Vehicle> =
        vehicleRepository.getVehicleOptions(vehicleOptionsId)

    private fun getDefaultOptions(): Either<VehicleError, Vehicle> =
        vehicleRepository.getDefaultVehicleOptions()

    /**
     * Only the type carries over, mapped one to one; id and the text fields are left empty and the
     * licence plate null. For example, a Selected state with BICYCLE yields a Vehicle of type
     * BICYCLE.
     */
    private fun mapToVehicle(mainState: MainState.Selected) = Vehicle(
        type = when (mainState.vehicleType) {
            MainStateVehicleType.CAR -> VehicleType.CAR
            MainStateVehicleType.MOTORCYCLE -> VehicleType.MOTORCYCLE
            MainStateVehicleType.BICYCLE -> VehicleType.BICYCLE
            MainStateVehicleType.KICKSCOOTER -> VehicleType.KICKSCOOTER
            MainStateVehicleType.UNKNOWN -> VehicleType.UNKNOWN
        },
        id = "",
        model = "",
        make = "",
        color = "",
        location = "",
        licensePlate = null
    )
}
