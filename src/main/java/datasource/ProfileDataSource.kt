/*
 * Fetches the Profile; its failure side is a MainState, not an error type.
 */
package datasource

import app.state.MainState
import arrow.core.Either
import lanletix.domain.model.Profile

interface ProfileDataSource {
    fun getProfile(): Either<MainState, Profile>
}
