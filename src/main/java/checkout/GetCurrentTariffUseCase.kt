package checkout

import app.usecase.MainStateFlowUseCase
import arrow.core.Either
import model.Tariff
import model.MobilityError as TariffError
import app.state.MainState
import repository.MobilityRepository

class GetCurrentTariffUseCase(
    private val tariffRepository: MobilityRepository,
    private val getMainStateStreamUseCase: MainStateFlowUseCase
) {

    fun getCurrentTariff(): Either<TariffError, Tariff?> {
        // Reads the flow's current value once, so later state changes do not affect this call.
        val mainState = getMainStateStreamUseCase.getMainStateFlow().value
        // VehicleOptions looks tariffs up by options id, and the four booking states share the booking
        // tariff. Any other state gives Right(null), not an error.
        return when (mainState) {
            is MainState.VehicleOptions -> tariffRepository.getMobilityOption(mainState.vehicleOptionsId)
            is MainState.Booking -> tariffRepository.getBookingTariff(mainState.bookingId)
            is MainState.Reservation -> tariffRepository.getBookingTariff(mainState.bookingId)
            is MainState.Trip -> tariffRepository.getBookingTariff(mainState.bookingId)
            is MainState.Rental -> tariffRepository.getBookingTariff(mainState.bookingId)
            else -> Either.Right(null)
        }
    }
}
