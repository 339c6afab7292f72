package lanletix.domain.usecase

import app.data.repository.ServiceHoursRepository
import app.state.MainState
import app.time.DateTimeProvider
import app.usecase.MainStateFlowUseCase
import either.Either
import either.left
import either.right
import lanletix.domain.model.OutsideServiceHoursWarning
import lanletix.domain.model.ServiceHoursPeriod
import java.util.Date

class OutsideServiceHoursWarningUseCase(
    private val getMainStateStreamUseCase: MainStateFlowUseCase,
    private val repository: ServiceHoursRepository,
    private val dateTimeProvider: DateTimeProvider
) {
    /**
     * Right(true) means the current time falls outside every fetched period. The check uses
     * dateTimeProvider.now(); fromDate and toDate only bound the fetch.
     */
    suspend fun execute(fromDate: Date, toDate: Date): Either<OutsideServiceHoursWarning, Boolean> =
        when (getMainState()) {
            // With no else branch, any new MainState must be placed in one of these groups to
            // compile.
            MainState.Idle,
            is MainState.Searching,
            is MainState.VehicleSelected,
            is MainState.Finished,
            is MainState.Unavailable -> getServiceHours(
                fromDate = fromDate,
                toDate = toDate
            ).let { serviceHours ->
                when (serviceHours) {
                    is Either.Left -> left(OutsideServiceHoursWarning.Network)

                    is Either.Right ->
                        right(!serviceHours.value.isWithinAnyPeriod(dateTimeProvider.now()))
                }
            }

            MainState.Loading,
            is MainState.Reserved,
            is MainState.Unlocking,
            is MainState.Riding,
            is MainState.Paused,
            is MainState.Ending -> left(OutsideServiceHoursWarning.NotApplicable)
        }

    /**
     * Reads the current snapshot without waiting for the next emission.
     */
    private fun getMainState(): MainState =
        getMainStateStreamUseCase.getMainStateFlow().value

    private suspend fun getServiceHours(fromDate: Date, toDate: Date) =
        repository.getServiceHours(
            fromDate = fromDate,
            toDate = toDate
        )

    /**
     * An empty period list yields false, which reports outside service hours.
     */
    private fun List<ServiceHoursPeriod>.isWithinAnyPeriod(date: Date): Boolean =
        any { it.contains(date) }
}
