/*
 * Reads the main state once from the state repository, returning a vehicle error when the read
 * fails.
 */
package app.usecase

import app.repository.StateRepository
import app.state.MainState
import errors.VehicleError
import arrow.core.Either

class GetMainStateUseCase(private val repository: StateRepository) {

    fun getMainState(): Either<VehicleError, MainState> = repository.get()
}
