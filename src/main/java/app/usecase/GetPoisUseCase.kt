/*
 * Fetches POIs from the repository as either an error or a list whose entries may be null.
 */
package app.usecase

import app.repository.PoiRepository
import model.Poi
import model.PoisError
import arrow.core.Either

class GetPoisUseCase(private val repository: PoiRepository) {

    fun getPois(): Either<PoisError, List<Poi?>> = repository.getPois()
}
