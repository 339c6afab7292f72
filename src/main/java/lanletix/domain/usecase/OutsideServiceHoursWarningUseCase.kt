/*
 * Reports whether the current time falls outside every service-hours period fetched for a date
 * range. The check runs only when the main state is one of the idle-like states; any other state
 * returns NotApplicable without a repository call. A repository failure becomes Network.
 * Right(true) means outside service hours.
 */
package lanletix.domain.usecase

import app.data.repository.ServiceHoursRepository
import app.state.MainState
import clock.DateTimeProvider
import app.usecase.MainStateFlowUseCase
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import lanletix.domain.model.OutsideServiceHoursWarning
import lanletix.domain.model.ServiceHoursPeriod
import java.util.Date

class OutsideServiceHoursWarningUseCase(
    private val getMainStateStreamUseCase: MainStateFlowUseCase,
    private val repository: ServiceHoursRepository,
    private val dateTimeProvider: DateTimeProvider
) {
    /**
     * The main state is read once at the start, so a change during the fetch does not affect the
     * result.
     */
    suspend fun execute(fromDate: Date, toDate: Date): Either<OutsideServiceHoursWarning, Boolean> =
        when (getMainState()) {
            // States outside the first group are not applicable: a booking is under way or the app
            // is busy.
            MainState.Idle,
            is MainState.Searching,
            is MainState.VehicleSelected,
            is MainState.Finished,
            is MainState.Unavailable -> getServiceHours(
                fromDate = fromDate,
                toDate = toDate
            ).let { serviceHours ->
                when (serviceHours) {
                    is Either.Left -> OutsideServiceHoursWarning.Network.left()

                    is Either.Right ->
                        (!serviceHours.value.isWithinAnyPeriod(dateTimeProvider.now())).right()
                }
            }

            MainState.Loading,
            is MainState.Reserved,
            is MainState.Unlocking,
            is MainState.Riding,
            is MainState.Paused,
            is MainState.Ending -> OutsideServiceHoursWarning.NotApplicable.left()

            else -> OutsideServiceHoursWarning.NotApplicable.left()
        }

    /**
     * Reads the flow's current value as a snapshot without collecting it.
     */
    private fun getMainState(): MainState =
        getMainStateStreamUseCase.getMainStateFlow().value

    private suspend fun getServiceHours(fromDate: Date, toDate: Date) =
        repository.getServiceHours(
            fromDate = fromDate,
            toDate = toDate
        )

    /**
     * Each period decides inclusion through its own contains.
     */
    private fun List<ServiceHoursPeriod>.isWithinAnyPeriod(date: Date): Boolean =
        any { it.contains(date) }
}
